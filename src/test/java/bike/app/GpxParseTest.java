package bike.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import bike.app.ui.AppUtils;
import bike.app.ui.StoragePaths;
import bike.be.bee.task.StructureSyncTask;
import bike.bee.model.RouteData;

/**
 * The trail's GPX as the map parses it: length, points kept for the line (one per more than 5 m),
 * end marker, and the camera fitted to the elevation samples (left on the trail when there are
 * none). The trail's file is not on the server, so the app parses the copy it already has.
 */
public class GpxParseTest extends AppHarness {
    // along a meridian: 3.33 m, 3.33 m, 200 m (no elevation), 3.33 m
    private static final double[] LATS = {43.58000, 43.58003, 43.58006, 43.58186, 43.58189};

    private RouteData trail;

    /** A copy of the trail under id 1399, with this track and these elevations, opened on the map. */
    private MapsFragment openTrack(String... elevations) throws Exception {
        new StructureSyncTask(app, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
        StructureDbHelper db = new StructureDbHelper(app);
        trail = db.findById(1301);
        trail.setId("1399");
        db.save(trail);
        writeGpx(new File(StoragePaths.getGpxDir(app), "1399.gpx"), elevations);
        prefs.putString("ID_USER", "100001");
        feedFix(43.5847, 11.3158);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(9000); // past the map's own place download, 5 s after it shows
        MapsFragment map = (MapsFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_map");
        map.onClusterItemClick(map.beePointArray[1399]);
        settle(2500);
        return map;
    }

    @Test
    public void trackIsMeasuredThinnedAndFitted() throws Exception {
        MapsFragment map = openTrack("300", "301", "302", null, "310");

        assertEquals(210.0, MapsFragment.totalDistance, 0.5);
        assertEquals(0.210, MapsFragment.graphView.getViewport().getMaxX(false), 0.001);
        Field line = MapsFragment.class.getDeclaredField("gpxPolyline");
        line.setAccessible(true);
        List<LatLng> points = ((Polyline) line.get(map)).getPoints();
        assertEquals(3, points.size());
        assertEquals(LATS[0], points.get(0).latitude, 1e-9);
        assertEquals(LATS[2], points.get(1).latitude, 1e-9);
        assertEquals(LATS[3], points.get(2).latitude, 1e-9);
        assertEquals(LATS[3], map.endMarker.getPosition().latitude, 1e-9);
        LatLng centre = map.googleMap.getCameraPosition().target;
        assertEquals((LATS[0] + LATS[4]) / 2, centre.latitude, 1e-5);
        assertEquals(11.3185, centre.longitude, 1e-6);
    }

    @Test
    public void trackWithoutElevationIsDrawnAndTheCameraStaysOnTheTrail() throws Exception {
        MapsFragment map = openTrack(null, null, null, null, null);

        assertEquals(210.0, MapsFragment.totalDistance, 0.5);
        assertEquals(1, MapHarness.<Polyline>onMap(map.googleMap, "polylines").size());
        assertFalse(map.loadingDialog.isShowing());
        assertEquals(AppUtils.parseLatLng(trail), map.googleMap.getCameraPosition().target);
    }

    private static void writeGpx(File file, String... elevations) throws IOException {
        file.getParentFile().mkdirs();
        StringBuilder gpx = new StringBuilder("<?xml version=\"1.0\"?><gpx version=\"1.1\"><trk><trkseg>");
        for (int i = 0; i < LATS.length; i++) {
            gpx.append("<trkpt lat=\"").append(LATS[i]).append("\" lon=\"11.3185\">")
                    .append(elevations[i] == null ? "" : "<ele>" + elevations[i] + "</ele>").append("</trkpt>");
        }
        try (FileWriter w = new FileWriter(file)) {
            w.write(gpx.append("</trkseg></trk></gpx>").toString());
        }
    }
}
