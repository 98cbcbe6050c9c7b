// Stand-in for Google Play services location (FusedLocationProviderClient): hands on to
// android.location.LocationManager (GPS and network providers) and answers with real Tasks.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {

    private final LocationManager locationManager;
    private final Map<LocationCallback, List<LocationListener>> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known fix of the GPS and network providers, or null when there is none. */
    public Task<Location> getLastLocation() {
        List<String> present = locationManager.getAllProviders();
        Location best = null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!present.contains(provider)) continue;
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
        }
        return Tasks.forResult(best);
    }

    /**
     * Listens on each provider the request's priority uses; each fix reaches the callback as a LocationResult
     * on the given looper (null: the calling thread's). A callback asked again replaces its earlier request.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeListeners(callback);
        List<String> present = locationManager.getAllProviders();
        List<LocationListener> registered = new ArrayList<>();
        for (String provider : request.providers()) {
            if (!present.contains(provider)) continue;
            LocationListener listener = new ForwardingListener(callback);
            locationManager.requestLocationUpdates(provider, request.interval, request.smallestDisplacement,
                    listener, looper);
            registered.add(listener);
        }
        listeners.put(callback, registered);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        removeListeners(callback);
        return Tasks.forResult(null);
    }

    private void removeListeners(LocationCallback callback) {
        List<LocationListener> old = listeners.remove(callback);
        if (old == null) return;
        for (LocationListener listener : old) locationManager.removeUpdates(listener);
    }

    private static final class ForwardingListener implements LocationListener {
        private final LocationCallback callback;

        ForwardingListener(LocationCallback callback) { this.callback = callback; }

        @Override
        public void onLocationChanged(Location location) {
            callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        }
    }
}
