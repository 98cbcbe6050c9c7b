/*
 * Moves a map marker and its accuracy circle step by step over 500 ms, posting itself again on a
 * handler until the interpolated fraction reaches 1. At the end the circle is shown or hidden
 * according to hideCircle.
 */
package bike.app;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;

class MarkerAnimator implements Runnable {

    final MapsFragment fragment;
    /**
     * Uptime in milliseconds when the animation began; compared with SystemClock.uptimeMillis,
     * which uses the same clock.
     */
    final long startTime;
    final Interpolator interpolator;
    final LatLng startPosition, endPosition;
    final com.google.android.gms.maps.model.Marker marker;
    final com.google.android.gms.maps.model.Circle circle;
    final Handler handler;
    final boolean hideCircle;

    MarkerAnimator(MapsFragment f, long start, Interpolator interp, LatLng lstart, LatLng lend,
            com.google.android.gms.maps.model.Marker m, com.google.android.gms.maps.model.Circle im, Handler h, boolean hide) {
        this.fragment = f;
        this.startTime = start;
        this.interpolator = interp;
        this.startPosition = lstart;
        this.endPosition = lend;
        this.marker = m;
        this.circle = im;
        this.handler = h;
        this.hideCircle = hide;
    }

    @Override
    public void run() {
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // The elapsed time is clamped to 1 before interpolation; for example, 250 ms gives 0.5 and
        // anything at or past 500 ms gives 1.
        float t = interpolator.getInterpolation(Math.min(1f, (float) elapsed / 500));
        // Each coordinate is blended by t, with weight t on startPosition and 1 - t on
        // endPosition.
        double lng = t * startPosition.longitude + (1 - t) * endPosition.longitude;
        double lat = t * startPosition.latitude + (1 - t) * endPosition.latitude;
        marker.setPosition(new LatLng(lat, lng));
        circle.setCenter(new LatLng(lat, lng));
        // The radius is read from the shared lastLocation on every frame, so it follows the newest
        // fix.
        circle.setRadius((double) MapsFragment.lastLocation.getAccuracy());
        if (t < 1.0) {
            // A 16 ms delay gives about 60 frames per second.
            handler.postDelayed(this, 16);
        } else {
            if (hideCircle) circle.setVisible(false);
            else circle.setVisible(true);
        }
    }
}
