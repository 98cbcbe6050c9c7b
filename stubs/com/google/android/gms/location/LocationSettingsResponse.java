// Stand-in for Google Play services location (LocationSettingsResponse): the answer of a successful settings
// check.
package com.google.android.gms.location;

public class LocationSettingsResponse {

    private final LocationSettingsStates states;

    LocationSettingsResponse(LocationSettingsStates states) {
        this.states = states;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return states;
    }
}
