/*
 * Supplies the category tables used to draw places. getLabels and getIconIds each build a fresh
 * 300-slot list, and getWhiteIcons builds a 100-slot list. All three are indexed directly by
 * numeric category id, so callers read list.get(id) instead of searching. Slots with no assignment
 * keep a filler: an empty label, the default ic_icona_ape_senza_categoria drawable, or -1. The
 * tables must stay keyed to the same ids; for id 79 they give R.string.ricarica, ic_batteria and
 * ic_icona_ricarica_bianca. applyElevation is a separate view helper.
 */
package bike.app.ui;

import android.content.Context;
import android.os.Build;
import android.view.View;

import bike.app.R;

import java.util.ArrayList;

@SuppressWarnings("all")
public class Categories {

    /**
     * Not final, so any code can reassign this shared value at run time.
     */
    public static int GOOGLE_SIGN_IN_REQUEST_CODE = 1968;

    /**
     * Returns the same view it received so the call can wrap an expression. Below API 21
     * (Lollipop) the view is left untouched, since setElevation does not exist there.
     */
    public static View applyElevation(View v, Context ctx) {
        // Il metodo applica l'ombreggiatura alle view
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            v.setElevation(AppUtils.dpToPx(4, ctx));

        return v;
    }

    /**
     * Resolves strings through ctx's resources on every call, so the labels follow the current
     * locale. Each call allocates a new list that the caller may keep or modify.
     */
    public static ArrayList<String> getLabels(Context ctx) {
        // Il metodo restituisce le etichette di tutte le categorie
        ArrayList<String> categories = new ArrayList<String>();
        // Pre-filling all 300 slots is required because ArrayList.set only replaces existing
        // elements; setting index 91 on an empty list would throw IndexOutOfBoundsException. Ids
        // of 300 or more are not covered, and get() on them throws.
        for (int i = 0; i < 300; i++)
            categories.add("");

        categories.set(91, ctx.getResources().getString(R.string.assistenza));
        categories.set(78, ctx.getResources().getString(R.string.bere));
        categories.set(80, ctx.getResources().getString(R.string.dormire));
        categories.set(82, ctx.getResources().getString(R.string.mangiare));
        categories.set(81, ctx.getResources().getString(R.string.panorama));
        categories.set(79, ctx.getResources().getString(R.string.ricarica));
        categories.set(83, ctx.getResources().getString(R.string.wifi));

        // Ids 28 and 30 get labels here, but getIconIds leaves them on the default drawable.
        categories.set(28, ctx.getResources().getString(R.string.attivo));
        categories.set(30, ctx.getResources().getString(R.string.in_attivazione));
        categories.set(32, ctx.getResources().getString(R.string.agriturismo));
        categories.set(93, ctx.getResources().getString(R.string.albergo));
        categories.set(94, ctx.getResources().getString(R.string.azienda_agricola));
        categories.set(36, ctx.getResources().getString(R.string.bar));
        categories.set(33, ctx.getResources().getString(R.string.bandb));
        categories.set(105, ctx.getResources().getString(R.string.bike_trail));
        categories.set(95, ctx.getResources().getString(R.string.birrificio));
        categories.set(34, ctx.getResources().getString(R.string.campeggio));
        categories.set(54, ctx.getResources().getString(R.string.cantina));
        categories.set(102, ctx.getResources().getString(R.string.caseificio));
        categories.set(96, ctx.getResources().getString(R.string.chiesa));
        categories.set(97, ctx.getResources().getString(R.string.gelateria));
        categories.set(98, ctx.getResources().getString(R.string.culto));
        categories.set(99, ctx.getResources().getString(R.string.luogo_naturalistico));
        categories.set(100, ctx.getResources().getString(R.string.luogo_storico_artistico));
        categories.set(101, ctx.getResources().getString(R.string.museo));
        categories.set(103, ctx.getResources().getString(R.string.panificio));
        categories.set(104, ctx.getResources().getString(R.string.parco_divertimenti));
        categories.set(106, ctx.getResources().getString(R.string.piscina));
        categories.set(107, ctx.getResources().getString(R.string.ristorante));
        categories.set(108, ctx.getResources().getString(R.string.spa));
        categories.set(109, ctx.getResources().getString(R.string.street_food));
        categories.set(110, ctx.getResources().getString(R.string.teatro));
        categories.set(111, ctx.getResources().getString(R.string.vendita_noleggio_bici));

        // Ids 131, 133 and 134 reuse the label of id 105, while getIconIds gives them ic_trail
        // instead of ic_bike_trail.
        categories.set(131, ctx.getResources().getString(R.string.bike_trail));
        categories.set(133, ctx.getResources().getString(R.string.bike_trail));
        categories.set(134, ctx.getResources().getString(R.string.bike_trail));
        return categories;
    }

    /**
     * Returns drawable resource ids rather than drawables, so no context is needed. Unlisted ids
     * up to 299 fall back to the default drawable instead of failing.
     */
    public static ArrayList<Integer> getIconIds() {
        // Il metodo restituisce le icone associate a tutte le categorie
        ArrayList<Integer> icons = new ArrayList<>();

        for (int i = 0; i < 300; i++)
            icons.add(R.drawable.ic_icona_ape_senza_categoria);

        icons.set(91, R.drawable.ic_assistenza);
        icons.set(78, R.drawable.ic_bicchiere);
        icons.set(80, R.drawable.ic_b_b);
        icons.set(82, R.drawable.ic_ristorante);
        icons.set(81, R.drawable.ic_panorama);
        icons.set(79, R.drawable.ic_batteria);
        icons.set(83, R.drawable.ic_wifi);

        // Assigns the same default drawable the fill loop already put there, so ids 28 and 30 look
        // like unlisted ids.
        icons.set(28, R.drawable.ic_icona_ape_senza_categoria);
        icons.set(30, R.drawable.ic_icona_ape_senza_categoria);
        icons.set(32, R.drawable.ic_agriturismo);
        icons.set(93, R.drawable.ic_letto);
        icons.set(94, R.drawable.ic_farm);
        icons.set(36, R.drawable.ic_caffe);
        icons.set(33, R.drawable.ic_b_b);
        icons.set(105, R.drawable.ic_bike_trail);
        icons.set(95, R.drawable.ic_birra);
        icons.set(34, R.drawable.ic_camping);
        icons.set(54, R.drawable.ic_wine);
        icons.set(102, R.drawable.ic_caseificio);
        icons.set(96, R.drawable.ic_chiesa);
        icons.set(97, R.drawable.ic_gelato);
        // Ids 96 and 98 share ic_chiesa, and 82 and 107 share ic_ristorante, so an icon alone does
        // not identify a single category.
        icons.set(98, R.drawable.ic_chiesa);
        icons.set(99, R.drawable.ic_natura);
        icons.set(100, R.drawable.ic_storia);
        icons.set(101, R.drawable.ic_museo);

        icons.set(131, R.drawable.ic_trail);
        icons.set(133, R.drawable.ic_trail);
        icons.set(134, R.drawable.ic_trail);

        icons.set(103, R.drawable.ic_pane);
        icons.set(104, R.drawable.ic_parco_divertimenti);
        icons.set(106, R.drawable.ic_piscina);
        icons.set(107, R.drawable.ic_ristorante);
        icons.set(108, R.drawable.ic_spa);
        icons.set(109, R.drawable.ic_street_food);
        icons.set(110, R.drawable.ic_teatro);
        icons.set(111, R.drawable.ic_bike);
        return icons;
    }

    /**
     * Only the seven service ids 78 to 83 and 91 get a white drawable. Because the list has 100
     * slots, get() with an id of 100 or more throws, and unlisted ids below that return -1, which
     * is not a drawable resource. SearchAdapter catches both cases around its lookup.
     */
    public static ArrayList<Integer> getWhiteIcons() {
        // Il metodo restituisce le icone bianche dei servizi
        ArrayList<Integer> icons = new ArrayList<>();

        for (int i = 0; i < 100; i++)
            icons.add(-1);

        icons.set(91, R.drawable.ic_icona_assistenza_bianco);
        icons.set(78, R.drawable.ic_icona_bere_bianco);
        icons.set(82, R.drawable.ic_icona_mangiare_bianco);
        icons.set(81, R.drawable.ic_icona_panorama_bianco);
        icons.set(79, R.drawable.ic_icona_ricarica_bianca);
        icons.set(83, R.drawable.ic_icona_wifi_bianco);
        icons.set(80, R.drawable.ic_icona_dormire_bianco);
        return icons;
    }
}
