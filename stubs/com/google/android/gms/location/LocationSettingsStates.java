// Stand-in for Google Play services location (LocationSettingsStates): what the settings check found on the
// device's LocationManager.
package com.google.android.gms.location;

public final class LocationSettingsStates {

    private final boolean gpsPresent;

    LocationSettingsStates(boolean gpsPresent) {
        this.gpsPresent = gpsPresent;
    }

    public boolean isGpsPresent() {
        return gpsPresent;
    }
}
