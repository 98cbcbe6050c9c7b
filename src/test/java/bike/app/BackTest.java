/*
 * Each test builds on MapHarness (openMapAt, tapMarker, view, text and activity) and drives
 * MainActivity through back presses or a start without network, checking which fragments are
 * present and whether the activity is finishing. Back unwinds one layer per press: the menu, then
 * the expanded card, then the card, and only after that does it leave. Without network, whether
 * places were stored by an earlier sync decides between the map and NoInternetDialog.
 */
package bike.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import bike.be.bee.task.StructureSyncTask;
import bike.map.view.dialog.NoInternetDialog;

/** Job 8: the back key, and a start without network. (Back during a route: TrailTest.) */
public class BackTest extends MapHarness {

    private void back() {
        activity.onBackPressed();
        // Gives fragment transactions and hide animations time to finish before the checks.
        settle(700);
    }

    @Test
    public void backHidesMenuThenLeaves() {
        openMapAt(43.5850, 11.3150);
        view(R.id.bee_menu_btn).performClick();
        settle(500);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_menu"));

        back();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_menu"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_map"));
        // Closing the menu only removes its fragment; the map stays and the activity keeps
        // running.
        assertFalse(activity.isFinishing());

        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noNetworkWithoutStoredPlacesShowsNoInternetDialogWhoseCloseLeaves() {
        // Preferences are written before the activity is built, so its start reads them.
        prefs.putString("ID_USER", "10001");
        // With no active network the activity starts offline from its first step.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(1000);
        assertEquals("Nessuna connessione Internet", text(R.id.txt_info_init));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The start shows the offline text and opens NoInternetDialog when there are no places to
        // show.
        assertTrue(dialog instanceof NoInternetDialog && dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.txt_info)).getText().toString().contains("Riprova più tardi"));

        // Closing this dialog ends the activity, since nothing can be shown without places.
        dialog.findViewById(R.id.close_btn_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noNetworkWithStoredPlacesStillShowsTheMap() throws Exception {
        // Runs the sync to completion while the network and server are still up; get() blocks
        // until it is done, so the database holds places before the offline start.
        new StructureSyncTask(app, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get(); // places of an earlier run
        settle(100);
        prefs.putString("ID_USER", "10001");
        prefs.putInt("FIRST_TIME", 1);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A longer wait than the dialog test, leaving time for the map fragment to be added.
        settle(3000);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_map"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof NoInternetDialog);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backCollapsesAnOpenCardThenClosesItThenLeaves() {
        openMapAt(43.5850, 11.3150);
        tapMarker(1202);
        view(R.id.openclose_btn).performClick();
        settle(600);
        // The expanded card shows the white details background; the first back hides it but keeps
        // the card and its name.
        assertEquals(View.VISIBLE, view(R.id.sfondo_bianco_dettagli).getVisibility());

        back();
        assertEquals(View.GONE, view(R.id.sfondo_bianco_dettagli).getVisibility());
        assertEquals("Bar Le Logge", text(R.id.nome_struttura_txt));
        assertFalse(activity.isFinishing());

        back();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_struttura"));
        // Once the card fragment is removed the name field is empty, and only the third back
        // leaves.
        assertEquals("", text(R.id.nome_struttura_txt));
        assertFalse(activity.isFinishing());

        back();
        assertTrue(activity.isFinishing());
    }
}
