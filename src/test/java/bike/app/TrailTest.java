/*
 * Covers trail place 1301 on the map: its GPX track, end marker and elevation graph, the
 * trail-specific card, and route mode. Route mode starts from the route button when the fix is
 * near the track; when the fix is far, a RouteDialog offers the navigator instead. Leaving route
 * mode by its exit button or by Back brings the card back. The last test reads route tiles
 * straight from FileTileProvider.
 */
package bike.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import bike.app.ui.FileTileProvider;
import bike.map.view.dialog.RouteDialog;

public class TrailTest extends MapHarness {
    /**
     * The first point of the drawn track, and the destination that the far-start test expects the
     * navigator to receive.
     */
    static final LatLng TRACK_START = new LatLng(43.58, 11.3185);

    @Test
    public void trailTapDrawsTrackAndCardShowsGraphAndTrailInfo() {
        openMapAt(43.5850, 11.3150);
        tapMarker(1301);

        // The track is saved as gpx/<id>.gpx under the app's files directory.
        assertTrue(new File(app.getFilesDir(), "gpx/1301.gpx").length() > 0);
        List<Polyline> lines = onMap(map.googleMap, "polylines");
        assertEquals(1, lines.size());
        assertEquals(TRACK_START, lines.get(0).getPoints().get(0));
        assertTrue(onMap(map.googleMap, "markers").contains(map.endMarker));
        // graphView is static on MapsFragment and holds a single series for the trail.
        assertEquals(1, MapsFragment.graphView.getSeries().size());

        assertEquals("Anello delle Colline di Greve", text(R.id.nome_struttura_txt));
        assertEquals(View.VISIBLE, view(R.id.txt_quadrato_percorso).getVisibility());
        // The text is also the failure message, so a mismatch shows what was actually displayed.
        assertTrue(text(R.id.txt_quadrato_percorso), text(R.id.txt_quadrato_percorso).startsWith("7.29km\nLunghezza"));
        assertEquals(View.VISIBLE, view(R.id.percorso_btn).getVisibility());
        assertEquals(View.GONE, view(R.id.chiama_btn).getVisibility());

        view(R.id.share_btn).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Percorri questo trail: http://www.routes.example/bee/1301", share.getStringExtra(Intent.EXTRA_TEXT));

        view(R.id.openclose_btn).performClick();
        settle(600);
        ViewPager slides = (ViewPager) view(R.id.pager_struttura);
        assertEquals(2, slides.getAdapter().getCount());
        // Opening the card moves the graph into the slides pager.
        assertEquals(slides, MapsFragment.graphView.getParent());
        slides.setCurrentItem(1);
        settle(300);
        assertEquals("Media 2-4 ore Trekking Misto", text(R.id.txt_difficolta) + " " + text(R.id.txt_durata) + " "
                + text(R.id.txt_tipobici) + " " + text(R.id.txt_tipostrada));
    }

    @Test
    public void routeNearTrackStartsRouteModeAndExitOrBackBringsCardBack() {
        openMapAt(43.5850, 11.3150);
        tapMarker(1301);
        // 5 m/s × 3.6 = 18 km/h, which is the value the route view is expected to show.
        feedFix(43.5850, 11.3150, 5f); // riding at 5 m/s

        view(R.id.percorso_btn).performClick();
        settle(1500);
        assertEquals(Arrays.asList("-1002", "-1007"), codes(1301));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_percorso"));
        assertEquals("18km/h", text(R.id.txt_varie_percorso));
        assertTrue(screenKeptOn());
        // Route mode adds one tile overlay and hides the search bar.
        assertEquals(1, onMap(map.googleMap, "tileOverlays").size());
        assertEquals(View.GONE, map.searchLayout.getVisibility());

        // The view is kept so it can be read after the route closes; a 10 m/s fix would read
        // 36km/h if the view were still refreshed.
        TextView speed = (TextView) view(R.id.txt_varie_percorso);
        view(R.id.lay_exit_percorso).performClick();
        settle(1500);
        assertCardBackWithRouteEnded();
        feedFix(43.5850, 11.3150, 10f);
        settle(2000);
        assertEquals("18km/h", speed.getText().toString()); // the closed route view is no longer refreshed

        view(R.id.percorso_btn).performClick();
        settle(1500);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_percorso"));
        activity.onBackPressed();
        settle(1500);
        assertCardBackWithRouteEnded();
    }

    @Test
    public void routeFarFromTrackOffersNavigatorInstead() {
        installNavigator();
        // This starting point is well away from TRACK_START, so the route button opens the dialog
        // instead of route mode.
        openMapAt(43.5912, 11.3051);
        tapMarker(1301);

        view(R.id.percorso_btn).performClick();
        settle(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RouteDialog && dialog.isShowing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_percorso"));
        assertFalse(screenKeptOn());

        dialog.findViewById(R.id.txt_open_nav).performClick();
        assertFalse(dialog.isShowing());
        Intent nav = shadowOf(activity).getNextStartedActivity();
        // The navigator is sent to TRACK_START, written with six decimals.
        assertEquals("http://maps.google.com/maps?&daddr=43.580000,11.318500 ()", nav.getDataString());
    }

    @Test
    public void mapTapAwayFromMarkersClosesTheCardButNotTheRoute() {
        openMapAt(43.5850, 11.3150);
        tapMarker(1301);
        Point away = new Point(250, 120); // the track fills the map's left; no marker near this point
        tapMap(map, away);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_struttura"));
        assertEquals("", text(R.id.nome_struttura_txt));

        tapMarker(1301);
        feedFix(43.5850, 11.3150, 5f);
        view(R.id.percorso_btn).performClick();
        settle(1500);
        // While a route is active, a tap on empty map leaves the route fragment, the track, the
        // end marker and the screen flag in place.
        tapMap(map, away);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_percorso"));
        assertEquals(1, onMap(map.googleMap, "polylines").size());
        assertTrue(onMap(map.googleMap, "markers").contains(map.endMarker));
        assertTrue(screenKeptOn());
    }

    @Test
    public void routeTilesAreReadByTheirZoomAndPosition() throws Exception {
        File root = Environment.getExternalStorageDirectory(); // where route mode's overlay reads them
        for (int y = 7; y <= 8; y++) {
            // Tiles are written as <zoom>/<x>/<y>.png under external storage, here zoom 11, x 5, y
            // 7 and 8.
            File tile = new File(root, "11/5/" + y + ".png");
            tile.getParentFile().mkdirs();
            Files.write(tile.toPath(), ("tile 5 " + y).getBytes());
        }
        FileTileProvider tiles = new FileTileProvider(root.getAbsolutePath());
        tiles.configure(10, 300, 12);
        // getTile takes x, y and zoom in that order, and returns the bytes of the matching file.
        assertEquals("tile 5 7", new String(tiles.getTile(5, 7, 11).data));
        assertEquals("tile 5 8", new String(tiles.getTile(5, 8, 11).data));
    }

    /**
     * Shared check after leaving route mode: no route fragment, the trail's card open again, the
     * screen flag cleared and the search bar shown.
     */
    void assertCardBackWithRouteEnded() {
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_percorso"));
        assertEquals("Anello delle Colline di Greve", text(R.id.nome_struttura_txt));
        assertEquals(View.VISIBLE, view(R.id.sfondo_bianco_dettagli).getVisibility());
        assertFalse(screenKeptOn());
        assertEquals(View.VISIBLE, map.searchLayout.getVisibility());
    }

    boolean screenKeptOn() {
        // Tests the FLAG_KEEP_SCREEN_ON bit in the window's layout flags.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }
}
