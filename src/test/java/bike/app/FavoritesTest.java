package bike.app;

import static org.junit.Assert.assertEquals;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import bike.be.bee.task.StructureSyncTask;
import bike.bee.model.RouteData;
import server.RouteServer;

/**
 * The favourites string STRUTTURE_PREF: the card's star adds and removes its id, the server gets
 * the list, and the menu's favourites read the places back.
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
    public void starAddsAndRemovesOnlyItsOwnIdAndTheMenuListsTheRest() {
        new StructureSyncTask(app, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        settle(1500);
        // a second place whose id ends with another one's
        StructureDbHelper db = new StructureDbHelper(app);
        RouteData copy = db.findById(1203);
        copy.setTitle("11202");
        db.save(copy);
        prefs.putString("ID_USER", "100001");
        feedFix(43.5847, 11.3158);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(9000); // past the map's own place download, 5 s after it shows
        map = (MapsFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_map");

        card(11202).findViewById(R.id.preferiti_btn).performClick();
        assertEquals("11202", prefs.getString2("STRUTTURE_PREF").trim());
        View bar = card(1202);
        bar.findViewById(R.id.preferiti_btn).performClick();
        assertEquals("11202 1202", prefs.getString2("STRUTTURE_PREF").trim());
        bar.findViewById(R.id.preferiti_btn).performClick();
        settle(500);
        assertEquals("11202", prefs.getString2("STRUTTURE_PREF").trim());
        assertEquals("11202", RouteServer.favorites().get(prefs.getString2("ID_USER")));

        map.beeMenuButton.performClick();
        settle(1000);
        activity.findViewById(R.id.mostra_preferiti_btn).performClick();
        settle(1000);
        RecyclerView list = map.searchRecycler;
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        TextView name = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_nome_struttura_row);
        assertEquals("Trattoria del Borgo", name.getText().toString());
    }
}
