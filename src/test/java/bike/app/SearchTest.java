/*
 * Exercises the map's search bar for a stored user whose places come from the server. Each test
 * first calls openMap, which sets the stored user and a GPS fix and then settles. type() sets the
 * search text and collects the names in the rows the RecyclerView has laid out, so the sets it
 * returns can be compared regardless of order. The filter test instead checks the FilterDialog's
 * checkbox labels and the string it stores.
 */
package bike.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import bike.bee.model.RouteData;
import bike.map.view.dialog.FilterDialog;

/** Job 4: the search bar on the map, reached as a stored user whose places come from the server. */
public class SearchTest extends AppHarness {
    /**
     * This is set by openMap and must be set before text() or type() is called.
     */
    private MainActivity activity;

    /**
     * A stored ID_USER together with FIRST_TIME = 1 starts the app straight on the map.
     */
    private void openMap() {
        feedFix(43.5847, 11.3158);
        prefs.putString("ID_USER", "10001");
        prefs.putInt("FIRST_TIME", 1);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(4000);
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    /** Types into the search field and returns the names the list then shows. */
    private TreeSet<String> type(String s) {
        // Setting the text triggers the search, and the 500 ms settle lets the list refresh before
        // it is read.
        text(R.id.search_txt).setText(s);
        settle(500);
        TreeSet<String> names = new TreeSet<>();
        RecyclerView list = activity.findViewById(R.id.search_recycler_view);
        // Only attached children are read, so rows that are not laid out are missed; the TreeSet
        // also drops duplicate names.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_nome_struttura_row)).getText().toString());
        }
        return names;
    }

    private static TreeSet<String> names(String... n) {
        return new TreeSet<>(Arrays.asList(n));
    }

    @Test
    public void typedNameListsThePlaceAndItsRowOpensTheCard() {
        openMap();
        assertEquals(names("Cantina Vigna Alta"), type("Cantina"));
        RecyclerView list = activity.findViewById(R.id.search_recycler_view);
        list.getChildAt(0).performClick();
        settle(2000);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("fragment_struttura").isVisible());
        assertEquals("Cantina Vigna Alta", text(R.id.nome_struttura_txt).getText().toString());
        // Choosing a row empties the search field and hides the list.
        assertEquals("", text(R.id.search_txt).getText().toString());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void placeWithoutServicesIsListedAndItsRowOpensTheCard() {
        openMap();
        // Added to openMap's 4 s, this brings the total to 9 s after launch.
        settle(5000); // past the map's own place download, 5 s after it shows
        StructureDbHelper db = new StructureDbHelper(app);
        RouteData bar = db.findById(1202);
        bar.setServices("");
        db.save(bar);
        assertEquals(names("Bar Le Logge"), type("Logge"));
        ((RecyclerView) activity.findViewById(R.id.search_recycler_view)).getChildAt(0).performClick();
        settle(2000);
        assertEquals("Bar Le Logge", text(R.id.nome_struttura_txt).getText().toString());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.icone_servizi_lay)).getChildCount());
    }

    @Test
    public void tagCityAndCategoryNameListTheirPlacesAndCancelClears() {
        openMap();
        assertEquals(names("Agriturismo Poggio ai Mandorli", "Cantina Vigna Alta", "Museo del Vino"), type("vino"));
        assertTrue(type("Chianti").contains("Trattoria del Borgo")); // the city of every place
        assertEquals(8, ((RecyclerView) activity.findViewById(R.id.search_recycler_view)).getAdapter().getItemCount());
        assertEquals(names("Agriturismo Poggio ai Mandorli", "B&B La Torre", "Chianti Bike Service"), type("Ricarica"));
        // A term that matches nothing yields an empty list.
        assertEquals(names(), type("nulla"));

        type("vino");
        activity.findViewById(R.id.cancel_search_btn).performClick();
        settle(500);
        assertEquals("", text(R.id.search_txt).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.search_recycler_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cancel_search_btn).getVisibility());
    }

    @Test
    public void filterButtonOpensTheFiltersAndTicksAreStored() {
        openMap();
        activity.findViewById(R.id.filtro_btn).performClick();
        FilterDialog dialog = (FilterDialog) ShadowDialog.getLatestDialog();
        LinearLayout boxes = dialog.findViewById(R.id.lay_filtro);
        List<String> labels = Arrays.asList("Ricarica", "Assistenza", "Bike trail", "Preferiti", "Wi-Fi");
        // The checkbox order fixes the order of the booleans that are stored.
        for (int i = 0; i < labels.size(); i++) assertEquals(labels.get(i), ((CheckBox) boxes.getChildAt(i)).getText().toString());
        // Child 4 is the fifth box, "Wi-Fi".
        boxes.getChildAt(4).performClick();
        dialog.findViewById(R.id.fatto_txt).performClick();
        assertFalse(dialog.isShowing());
        // FILTRI holds one boolean per checkbox, in box order and separated by spaces, so only the
        // fifth is true.
        assertEquals("false false false false true", prefs.getString("FILTRI"));
    }
}
