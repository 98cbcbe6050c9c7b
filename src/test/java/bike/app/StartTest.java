/*
 * Covers the app's start in four cases: a first start with nothing stored, a stored user, a
 * pending intro, and no network. Each case builds MainActivity and then settles so that its
 * delayed steps run.
 */
package bike.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import bike.app.ui.AesCipher;
import bike.app.ui.StoragePaths;
import bike.be.bee.task.StructureSyncTask;
import server.RouteServer;

/** Job 1: the start. */
public class StartTest extends AppHarness {
    @Test
    public void firstStartShowsVersionThenLoginBar() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The version text is read straight after setup, before any settle.
        assertEquals("V. 1.0", ((TextView) a.findViewById(R.id.version_txt)).getText().toString());
        settle(3000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.frame_low_main).getVisibility());
    }

    @Test
    public void storedUserSkipsLoginPostsUserAndPhotoThenShowsMap() throws Exception {
        // get() blocks until the sync task finishes, so the places table is filled before the
        // activity starts.
        new StructureSyncTask(app, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get(); // places of an earlier run
        prefs.putString("ID_USER", "10001");
        prefs.putString("NAME", "Anna Rossi");
        // The email is stored encrypted, in the form the app reads back.
        prefs.putString("EMAILE", new AesCipher(null).encrypt("anna@mail.example"));
        prefs.putString("USER_PHOTO", "http://www.routes.example/php/foto/1201_1.png");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(5000);
        // The server's users map is keyed by user id, and its "nome" field is the posted name.
        assertEquals("Anna Rossi", RouteServer.users().get(prefs.getString("ID_USER")).get("nome"));
        // The stored photo URL has been downloaded to userPhoto.jpg in the avatar directory.
        assertTrue(new File(StoragePaths.getAvatarDir(a), "userPhoto.jpg").length() > 0);
        assertEquals("Benvenuto Anna Rossi", ((TextView) a.findViewById(R.id.txt_info_init)).getText().toString());
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("fragment_map"));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("login_fragment"));
    }

    @Test
    public void introSlidesComeFirstAndTheirOkGoesToMap() {
        // INTRO = 1 shows the intro pager first, before any login, and its OK button leads to the
        // map.
        prefs.putInt("INTRO", 1);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(3000);
        assertTrue(a.findViewById(R.id.pager_intro).isShown());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("login_fragment"));
        a.findViewById(R.id.btn_ok_intro).performClick();
        settle(3000);
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("fragment_map"));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("fragment_intro"));
    }

    @Test
    public void noNetworkGivesToastAndFinishes() {
        // A null active network makes the start show a toast and finish the activity.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(3000);
        assertEquals("Nessuna connessione Internet", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
