// Stand-in for the Google Maps Android API (CircleOptions): keeps the centre the app gives it; draws nothing.
package com.google.android.gms.maps.model;

public final class CircleOptions {
    LatLng center;

    public CircleOptions() {
    }

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    /** Nothing is drawn, so width and colours change nothing. */
    public CircleOptions strokeWidth(float width) {
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }
}
