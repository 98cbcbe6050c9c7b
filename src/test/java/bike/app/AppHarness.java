package bike.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import bike.app.ui.PreferencesStore;
import server.RouteServer;

/**
 * What every app test shares: the server from stubs/ on a free port with the JVM pointed at it,
 * location permission granted, and a way to let the app's loopers and tasks settle.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    protected Application app;
    protected PreferencesStore prefs;

    @Before
    public void startServer() throws IOException {
        int port = RouteServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // https (the Facebook photo URL the app builds) goes there too, where it fails: no outside traffic
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        prefs = new PreferencesStore(app);
    }

    @After
    public void stopServer() {
        RouteServer.stop();
        MapsFragment.lastLocation = null; // static: the next test starts without a fix
    }

    /** Runs the main looper, its delayed posts and the background tasks for about ms of app time. */
    protected static void settle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger goes down and up at a point of the map view, which hands the tap to the listeners on its map. */
    protected static void tapMap(MapsFragment map, Point at) {
        long now = SystemClock.uptimeMillis();
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        map.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, at.x, at.y, 0));
        settle(1500);
    }

    /** Feeds a GPS fix through the location stand-in. */
    protected void feedFix(double lat, double lng) {
        feedFix(lat, lng, 0f);
    }

    /** The same with a speed in m/s; the fix carries the clock's time, so later fixes are not dropped as too early. */
    protected void feedFix(double lat, double lng, float speed) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager slm = shadowOf(lm);
        slm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5f);
        l.setSpeed(speed);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        slm.simulateLocation(l);
    }
}
