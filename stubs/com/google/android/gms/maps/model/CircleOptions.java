// Stand-in for the Google Maps Android API (CircleOptions): keeps what the app gives it; draws nothing.
package com.google.android.gms.maps.model;

import android.graphics.Color;

public final class CircleOptions {
    LatLng center;
    float strokeWidth = 10f;
    int strokeColor = Color.BLACK, fillColor = Color.TRANSPARENT;

    public CircleOptions() {
    }

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public CircleOptions fillColor(int color) {
        fillColor = color;
        return this;
    }
}
