// Stand-in for the Google Maps Android API (GroundOverlayOptions): nothing is drawn, so nothing it is given is kept.
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {

    public GroundOverlayOptions() {
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        return this;
    }

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        return this;
    }

    public GroundOverlayOptions bearing(float bearing) {
        return this;
    }

    public GroundOverlayOptions zIndex(float zIndex) {
        return this;
    }

    public GroundOverlayOptions visible(boolean visible) {
        return this;
    }
}
