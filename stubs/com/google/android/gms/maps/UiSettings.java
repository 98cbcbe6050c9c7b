// Stand-in for the Google Maps Android API (UiSettings): the map's controls; draws nothing.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    /** Nothing is drawn, so there is no button to show or hide. */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
