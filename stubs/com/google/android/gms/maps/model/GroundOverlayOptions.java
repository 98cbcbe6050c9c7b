// Stand-in for the Google Maps Android API (GroundOverlayOptions): keeps what the app gives it; draws nothing.
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {
    BitmapDescriptor image;
    LatLngBounds bounds;
    float bearing, zIndex;
    boolean visible = true;

    public GroundOverlayOptions() {
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }

    public GroundOverlayOptions bearing(float bearing) {
        this.bearing = bearing;
        return this;
    }

    public GroundOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public GroundOverlayOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
