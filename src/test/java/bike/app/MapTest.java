/*
 * Checks the map a stored user reaches. Every downloaded place becomes a clustered marker with its
 * kind's icons, and fixes move the user's marker and accuracy circle. Standing near exactly one
 * charging place opens an info dialog once and posts a visit. Each test calls openMapAt, which
 * feeds a fix and then settles through the user post, the place download and the map fragment.
 * placesShown counts places across item and cluster markers, so clustering never changes the
 * total.
 */
package bike.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bike.app.ui.PlaceMarker;
import bike.map.view.dialog.InfoDialog;
import bike.map.view.dialog.PopupDialog;
import server.RouteServer;

/** Job 3: the map, reached as a stored user whose places come from the server. */
public class MapTest extends AppHarness {
    /** Each place's marker icon: its kind and services (charging, assistance), then its category badge. */
    private static final Map<String, String> ICONS = new TreeMap<>();
    static {
        // Titles and icon names alternate in this array; the loop below takes them two at a time,
        // so the array's length must stay even.
        String[] icons = {"Agriturismo Poggio ai Mandorli", "ic_icona_be_e_point_charge ic_agriturismo",
                "Anello delle Colline di Greve", "ic_icona_trail ic_trail", "B&B La Torre", "ic_icona_be_e_point_charge ic_b_b",
                "Bar Le Logge", "ic_icona_be_e_point ic_caffe", "Cantina Vigna Alta", "ic_icona_be_e_point ic_wine",
                "Chianti Bike Service", "ic_icona_be_e_point_charge_assistance ic_bike", "Museo del Vino", "ic_icona_be_e_point ic_museo",
                "Trattoria del Borgo", "ic_icona_be_e_point ic_ristorante"};
        for (int i = 0; i < icons.length; i += 2) ICONS.put(icons[i], icons[i + 1]);
    }
    /**
     * Kept so a test can pause, stop and destroy the activity before opening a second one.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** A stored user with a fix at lat, lng: the user is posted, the places downloaded, the map shown. */
    private MapsFragment openMapAt(double lat, double lng) {
        // The fix is fed before setup, so a location is already there when the map starts.
        feedFix(lat, lng);
        prefs.putString("ID_USER", "10001");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Four seconds cover posting the user, downloading the places and showing the map; while
        // the location permission is denied no fragment is added and this returns null.
        settle(4000);
        return (MapsFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_map");
    }

    /** Places on the map's markers: each item marker is one place, each cluster marker as many as it holds. */
    private static int placesShown(MapsFragment map) {
        int n = map.clusterManager.getMarkerCollection().getMarkers().size();
        // A cluster marker stands for several places, so its cluster's size is added instead of
        // one. For example, eight places shown as three item markers and one cluster of five still
        // total eight.
        for (Marker m : map.clusterManager.getClusterMarkerCollection().getMarkers()) n += map.clusterRenderer.getCluster(m).getSize();
        return n;
    }

    private static List<Map<String, String>> visits() {
        List<Map<String, String>> found = new ArrayList<>();
        // Keeps only interactions whose codice is -1009, the ones the nearby-place tests expect
        // after standing at a place.
        for (Map<String, String> i : RouteServer.interactions()) if (i.get("codice").equals("-1009")) found.add(i);
        return found;
    }

    private static int shown(Class<?> dialog) {
        int n = 0;
        // Counts every dialog of this class shown so far, open or closed, so a dialog shown twice
        // counts twice.
        for (Object d : ShadowDialog.getShownDialogs()) if (dialog.isInstance(d)) n++;
        return n;
    }

    /** A fix of the given accuracy in metres. */
    private void feedFixAccurateTo(double lat, double lng, int accuracy) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(accuracy);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    private Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The drawables an icon was drawn from (legacy graphics keeps their names in the bitmap). */
    private String icons(PlaceMarker place) throws ReflectiveOperationException {
        // Reads the icon's private bitmap and asks its shadow how it was made. The description has
        // a first line, which is dropped, then one drawable resource per line; those names are
        // joined by spaces to match ICONS.
        String drawn = shadowOf((Bitmap) field(place.getIcon(), "bitmap")).getDescription();
        return drawn.replace("Bitmap for resource:bike.app:drawable/", "").replaceFirst("^.*\n", "").replace('\n', ' ');
    }

    @Test
    public void everyStoredPlaceIsAClusteredMarkerWithItsIconBesideTheUser() throws ReflectiveOperationException {
        MapsFragment map = openMapAt(43.5847, 11.3158);
        Map<String, String> icons = new TreeMap<>();
        // Icons are collected from the algorithm's items by title, so every stored place is
        // checked even where a cluster hides its own marker.
        for (PlaceMarker p : map.clusterManager.getAlgorithm().getItems()) icons.put(p.getTitle(), icons(p));
        assertEquals(ICONS, icons);
        assertEquals(ICONS.size(), placesShown(map));
        assertEquals(43.5847, map.userMarker.getPosition().latitude, 1e-9);
        assertEquals(11.3158, map.userMarker.getPosition().longitude, 1e-9);
        assertEquals(View.VISIBLE, map.getView().findViewById(R.id.centra_maps_btn).getVisibility());
    }

    @Test
    public void mapWaitsForTheLocationPermission() {
        // Both location permissions are denied before the activity starts, so it asks for them
        // with request code 123 and shows no map.
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(app).denyPermissions(location);
        assertNull(openMapAt(43.5847, 11.3158));
        assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);
        // -1 and 0 are the platform's denied and granted results. A denial leaves the map absent;
        // only a granted answer, given after the permissions are granted, builds it with every
        // place.
        activity.onRequestPermissionsResult(123, location, new int[]{-1, -1});
        settle(500);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_map"));
        shadowOf(app).grantPermissions(location);
        activity.onRequestPermissionsResult(123, location, new int[]{0, 0});
        settle(1000);
        assertEquals(ICONS.size(), placesShown((MapsFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_map")));
    }

    @Test
    public void clusterTapZoomsToItsPlacesAndCentreButtonReturnsToTheUser() {
        MapsFragment map = openMapAt(43.5847, 11.3158);
        Marker clusterMarker = map.clusterManager.getClusterMarkerCollection().getMarkers().iterator().next();
        Cluster<PlaceMarker> cluster = map.clusterRenderer.getCluster(clusterMarker);
        float zoom = map.googleMap.getCameraPosition().zoom;
        tapMap(map, map.googleMap.getProjection().toScreenLocation(clusterMarker.getPosition()));
        // A tap on a cluster must zoom in by more than three levels and fit every item of that
        // cluster in view, which splits some into item markers.
        assertTrue(map.googleMap.getCameraPosition().zoom > zoom + 3);
        LatLngBounds seen = map.googleMap.getProjection().getVisibleRegion().latLngBounds;
        for (PlaceMarker p : cluster.getItems()) assertTrue(p.getTitle(), seen.contains(p.getPosition()));
        assertTrue(map.clusterManager.getMarkerCollection().getMarkers().size() > 0);
        assertEquals(ICONS.size(), placesShown(map));

        map.getView().findViewById(R.id.centra_maps_btn).performClick();
        CameraPosition camera = map.googleMap.getCameraPosition();
        assertEquals(43.5847, camera.target.latitude, 1e-9);
        assertEquals(11.3158, camera.target.longitude, 1e-9);
        // The centre button returns to the last fix at zoom 15, whatever zoom the cluster tap
        // left.
        assertEquals(15f, camera.zoom, 0f);
    }

    @Test
    public void fixesMoveUserMarkerAndCircleAndWeakOneWarns() throws ReflectiveOperationException {
        MapsFragment map = openMapAt(43.5847, 11.3158);
        Circle circle = (Circle) field(map, "positionCircle");
        feedFixAccurateTo(43.5900, 11.3100, 12);
        settle(1000);
        assertEquals(43.5900, map.userMarker.getPosition().latitude, 1e-9);
        assertEquals(11.3100, map.userMarker.getPosition().longitude, 1e-9);
        assertEquals(11.3100, circle.getCenter().longitude, 1e-9);
        // The circle's radius follows the fix accuracy in metres. A 12 m fix gives no warning,
        // while the 200 m fix below must show the weak-signal toast.
        assertEquals(12, circle.getRadius(), 0);
        assertTrue(circle.isVisible());
        assertFalse(ShadowToast.showedToast("Segnale GPS debole"));

        feedFixAccurateTo(43.5950, 11.3050, 200);
        settle(1000);
        assertEquals(43.5950, circle.getCenter().latitude, 1e-9);
        assertEquals(200, circle.getRadius(), 0);
        assertTrue(ShadowToast.showedToast("Segnale GPS debole"));
    }

    @Test
    public void onlyTheFirstMapShowsThePopup() {
        openMapAt(43.5847, 11.3158);
        assertEquals(1, shown(PopupDialog.class));
        assertEquals("Benvenuto! Tocca un punto sulla mappa per vederne i dettagli.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.about_txt)).getText().toString());
        // FIRST_TIME is 1 after the first map. After that activity is destroyed, the second
        // openMapAt finds it set, so the popup count stays at one.
        assertEquals(1, prefs.getInt("FIRST_TIME"));
        ShadowDialog.getLatestDialog().findViewById(R.id.close_btn_dialog).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        controller.pause().stop().destroy();

        assertNotNull(openMapAt(43.5847, 11.3158));
        assertEquals(1, shown(PopupDialog.class));
    }

    @Test
    public void aSingleChargingPointNearbyOpensInfoOnceAndIsLogged() {
        openMapAt(43.5871, 11.3138); // Chianti Bike Service, with charging (79)
        // Twelve fixes about 1.1 s apart keep the user at the charging place for over 13 s. The
        // dialog must still appear only once, and the visit must carry place 1205, user 10001 and
        // the fix latitude.
        for (int i = 0; i < 12; i++) {
            feedFix(43.5871, 11.3138);
            settle(1100);
        }
        assertEquals(1, shown(InfoDialog.class));
        assertEquals("Ricarica\n\nSei vicino a Chianti Bike Service: qui puoi ricaricare la bici.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_info)).getText().toString());
        Map<String, String> visit = visits().get(0);
        assertEquals("1205", visit.get("id_struttura"));
        assertEquals("10001", visit.get("id_utente"));
        assertEquals(43.5871, Double.parseDouble(visit.get("lat")), 1e-9);
    }

    @Test
    public void twoPlacesNearbyOrNoChargingLogNothingAndOpenNothing() {
        // Three fixes at this point must neither post a visit nor open a dialog, since two places
        // are in range.
        openMapAt(43.58435, 11.31675); // between Bar Le Logge and Trattoria del Borgo, 78 m from each
        for (int i = 0; i < 3; i++) {
            feedFix(43.58435, 11.31675);
            settle(1100);
        }
        assertEquals(0, visits().size());
        assertEquals(0, shown(InfoDialog.class));
    }

    @Test
    public void aLaterDownloadRefreshesThePlacesWithoutDoubles() {
        MapsFragment map = openMapAt(43.5847, 11.3158);
        // Waits past the map's second place download. The refresh toast must show and the item
        // count must stay at the table's size, so the refresh replaces the items rather than
        // adding them again.
        settle(6000);
        assertEquals("Punti aggiornati", ShadowToast.getTextOfLatestToast());
        assertEquals(ICONS.size(), map.clusterManager.getAlgorithm().getItems().size());
        assertEquals(ICONS.size(), placesShown(map));
    }
}
