// Stand-in for Google Play services location (LocationRequest): the interval, priority and smallest
// displacement of a request; the priority picks the LocationManager providers that serve it.
package com.google.android.gms.location;

import android.location.LocationManager;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    private static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    private static final int PRIORITY_NO_POWER = 105;

    long interval = 60L * 60L * 1000L;
    int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    float smallestDisplacement = 0f;

    public LocationRequest() { }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float smallestDisplacementMeters) {
        smallestDisplacement = smallestDisplacementMeters;
        return this;
    }

    /** High accuracy uses GPS and network, "no power" only listens passively, the rest use the network. */
    String[] providers() {
        if (priority == PRIORITY_HIGH_ACCURACY) {
            return new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        }
        if (priority == PRIORITY_NO_POWER) return new String[] {LocationManager.PASSIVE_PROVIDER};
        return new String[] {LocationManager.NETWORK_PROVIDER};
    }
}
