package bike.app;

import static org.junit.Assert.assertEquals;

import android.os.AsyncTask;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import bike.be.bee.task.StructureSyncTask;
import bike.bee.model.RouteData;
import server.RouteServer;

/**
 * The favourites string STRUTTURE_PREF: the card's star adds and removes its own id, not one that
 * ends with it, and the server gets the list.
 */
public class FavoritesTest extends AppHarness {

    private MainActivity activity;
    private MapsFragment map;

    private View card(int id) {
        map.onClusterItemClick(map.beePointArray[id]);
        settle(1500);
        return activity.getSupportFragmentManager().findFragmentByTag("fragment_struttura").getView();
    }

    @Test
    public void starAddsAndRemovesOnlyItsOwnId() throws Exception {
        new StructureSyncTask(app, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
        // a second place whose id ends with another one's
        StructureDbHelper db = new StructureDbHelper(app);
        RouteData copy = db.findById(1203);
        copy.setId("11202");
        db.save(copy);
        prefs.putString("ID_USER", "100001");
        feedFix(43.5847, 11.3158);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(9000); // past the map's own place download, 5 s after it shows
        map = (MapsFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_map");

        card(11202).findViewById(R.id.preferiti_btn).performClick();
        assertEquals("11202", prefs.getString("STRUTTURE_PREF").trim());
        settle(500);
        View bar = card(1202);
        bar.findViewById(R.id.preferiti_btn).performClick();
        assertEquals("11202 1202", prefs.getString("STRUTTURE_PREF").trim());
        settle(500);
        bar.findViewById(R.id.preferiti_btn).performClick();
        settle(500);
        assertEquals("11202", prefs.getString("STRUTTURE_PREF").trim());
        assertEquals("11202", RouteServer.favorites().get(prefs.getString("ID_USER")));
    }
}
