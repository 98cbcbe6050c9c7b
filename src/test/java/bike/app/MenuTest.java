/*
 * Exercises the menu behind the bee button over a stored user's map: name and photo, logout and
 * its confirm dialog, the about dialog, the locale-chosen partner page, share and mail choosers,
 * and favourites from STRUTTURE_PREF. storedUserOnMap stores the user, sets FIRST_TIME so the
 * first-run popup is skipped, and waits for the map fragment. beeButton toggles the menu fragment
 * and settles. chosen() unwraps chooser intents so the inner intent can be checked.
 */
package bike.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bike.map.view.dialog.AboutDialog;

/** Job 7: the menu behind the bee button. */
public class MenuTest extends AppHarness {

    /** A stored user with a photo starts the app the usual way: user posted, places downloaded, map shown. */
    private ActivityController<MainActivity> storedUserOnMap() {
        prefs.putString("ID_USER", "10001");
        prefs.putString("NAME", "Anna Rossi");
        prefs.putString("USER_PHOTO", "http://www.routes.example/php/foto/1201_1.png");
        prefs.putInt("FIRST_TIME", 1);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        settle(6000);
        // Fails early if the map did not appear within six seconds, so the menu checks never run
        // over the login screen.
        assertNotNull(c.get().getSupportFragmentManager().findFragmentByTag("fragment_map"));
        return c;
    }

    private static void beeButton(MainActivity a) {
        a.findViewById(R.id.bee_menu_btn).performClick();
        settle(500);
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Fails unless the intent is a chooser, then returns the intent it wraps under
        // EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void beeButtonShowsUserAndLogoutLeadsToLogin() {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a missing photo file decodes to nothing
        MainActivity a = storedUserOnMap().get();
        beeButton(a);
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("fragment_menu"));
        assertEquals("Anna Rossi", ((TextView) a.findViewById(R.id.txt_username_menu)).getText().toString());
        assertTrue(((ImageView) a.findViewById(R.id.user_pic_menu)).getDrawable() instanceof RoundedBitmapDrawable);

        // Tapping the user row reveals the logout button. A positive answer on the confirm dialog
        // clears ID_USER and NAME, closes the menu and the map, and brings back the login fragment
        // and its bar.
        a.findViewById(R.id.lay_user_settings).performClick();
        a.findViewById(R.id.logout_btn).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1000);

        assertEquals("", prefs.getString("ID_USER"));
        assertEquals("", prefs.getString("NAME"));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("fragment_menu"));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("fragment_map"));
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("login_fragment"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.frame_low_main).getVisibility());
    }

    @Test
    public void menuItemsOpenAboutPartnerPageShareAndMail() {
        MainActivity a = storedUserOnMap().get();
        beeButton(a);

        a.findViewById(R.id.about_btn).performClick();
        AboutDialog about = (AboutDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertTrue(((TextView) about.findViewById(R.id.about_txt)).getText().toString().contains("Version 1.0"));
        about.findViewById(R.id.close_btn_dialog).performClick();
        assertFalse(about.isShowing());

        // The partner link depends on the default locale, so it is set to English and then
        // Italian; the finally block restores it so later tests keep their own locale.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.ENGLISH);
            a.findViewById(R.id.diventa_bee_btn).performClick();
            Intent page = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals("http://www.company.example/en/become-a-partner", page.getDataString());
            Locale.setDefault(Locale.ITALIAN);
            a.findViewById(R.id.diventa_bee_btn).performClick();
            assertEquals("http://www.company.example/diventa-partner/", shadowOf(a).getNextStartedActivity().getDataString());
        } finally {
            Locale.setDefault(before);
        }

        a.findViewById(R.id.share_app_btn).performClick();
        Intent share = chosen(shadowOf(a).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text must be the download string, a newline, then a Play Store address.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(a.getString(R.string.scarica_app) + "\nhttps://play.google.com/"));

        a.findViewById(R.id.contac_btn).performClick();
        Intent mail = chosen(shadowOf(a).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The mail goes through SENDTO to a mailto address, with a subject set.
        assertEquals("contact@company.example", mail.getData().getSchemeSpecificPart());
        assertNotNull(mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void favouritesListOnTheMapOrToastWhenThereAreNone() {
        MainActivity a = storedUserOnMap().get();
        beeButton(a);
        a.findViewById(R.id.mostra_preferiti_btn).performClick();
        // With no favourites stored, the button shows the no-favourites toast, closes the menu and
        // leaves the result list hidden.
        settle(500);
        assertEquals(a.getString(R.string.no_preferiti), ShadowToast.getTextOfLatestToast());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("fragment_menu"));
        assertEquals(View.GONE, a.findViewById(R.id.search_recycler_view).getVisibility());

        // Spaces around and between ids are allowed, and the list must follow stored order: 1203
        // first, then 1201.
        prefs.putString("STRUTTURE_PREF", " 1203 1201 ");
        beeButton(a);
        a.findViewById(R.id.mostra_preferiti_btn).performClick();
        settle(500);
        RecyclerView list = a.findViewById(R.id.search_recycler_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txt_nome_struttura_row);
            // Rows whose name view is not shown are skipped, so only the listed places are
            // compared.
            if (name.isShown()) names.add(name.getText().toString());
        }
        assertEquals(List.of("Trattoria del Borgo", "Agriturismo Poggio ai Mandorli"), names);
        assertNull(a.getSupportFragmentManager().findFragmentByTag("fragment_menu"));
    }

    @Test
    public void menuClosesOnSecondTapOrWhenLeftAndLogoutNoKeepsTheUser() {
        ActivityController<MainActivity> c = storedUserOnMap();
        MainActivity a = c.get();
        beeButton(a);
        // A second tap on the bee button closes the menu again.
        beeButton(a);
        assertNull(a.getSupportFragmentManager().findFragmentByTag("fragment_menu"));

        beeButton(a);
        a.findViewById(R.id.lay_user_settings).performClick();
        a.findViewById(R.id.logout_btn).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // A negative answer closes the dialog and keeps the user, the map and the open menu.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(500);
        assertFalse(confirm.isShowing());
        assertEquals("Anna Rossi", prefs.getString("NAME"));
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("fragment_map"));
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("fragment_menu"));

        // Pausing and stopping the activity, without destroying it, is enough to remove the menu
        // fragment.
        c.pause().stop();
        settle(500);
        assertNull(a.getSupportFragmentManager().findFragmentByTag("fragment_menu"));
    }
}
