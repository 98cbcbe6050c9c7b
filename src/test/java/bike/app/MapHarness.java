package bike.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

import server.RouteServer;

/** Reaches the map as the app does for a stored user, and taps its markers on the map view. */
abstract class MapHarness extends AppHarness {
    MainActivity activity;
    MapsFragment map;

    /**
     * A stored user: the user is posted ("user_ID_ok"), the places are downloaded, the map shows and
     * gets a fix; then the user zooms in on Greve, where the markers come apart.
     */
    void openMapAt(double lat, double lng) {
        prefs.putString("ID_USER", "12345");
        prefs.putInt("FIRST_TIME", 1);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(8000);
        map = (MapsFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_map");
        feedFix(lat, lng);
        map.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(43.5840, 11.3150), 16, 0, 0)));
        settle(500);
    }

    /** The user pans the map to a place's marker and taps the map view where it is. */
    void tapMarker(int id) {
        map.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(map.beePointArray[id].getPosition(), 16, 0, 0)));
        settle(500);
        tapMap(map, map.googleMap.getProjection().toScreenLocation(map.clusterRenderer.getMarker(map.beePointArray[id]).getPosition()));
    }

    void installNavigator() {
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        shadowOf(app.getPackageManager()).installPackage(maps);
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString().replace('\u2002', ' ');
    }

    /** Interaction codes the server holds for a place, sorted: the app posts them in parallel. */
    static List<String> codes(int id) {
        List<String> codes = new ArrayList<>();
        for (Map<String, String> i : RouteServer.interactions()) {
            if (i.get("id_struttura").equals(String.valueOf(id)) && !i.get("codice").equals("-1009")) codes.add(i.get("codice"));
        }
        Collections.sort(codes);
        return codes;
    }

    /** What the GoogleMap stand-in holds of one kind ("markers", "polylines", "tileOverlays"). */
    @SuppressWarnings("unchecked")
    static <T> List<T> onMap(GoogleMap googleMap, String kind) {
        try {
            Field f = GoogleMap.class.getDeclaredField(kind);
            f.setAccessible(true);
            return new ArrayList<>((List<T>) f.get(googleMap));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
