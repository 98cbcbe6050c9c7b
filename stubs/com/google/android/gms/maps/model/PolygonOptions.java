// Stand-in for the Google Maps Android API (PolygonOptions): keeps the style it is given; draws nothing.
package com.google.android.gms.maps.model;

import android.graphics.Color;

public final class PolygonOptions {
    private float strokeWidth = 10f, zIndex;
    private int strokeColor = Color.BLACK, fillColor = Color.TRANSPARENT;
    private boolean geodesic, clickable;
    private boolean visible = true;

    public PolygonOptions() {
    }

    /** Nothing is drawn, so the outline and holes are not kept. */
    public PolygonOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolygonOptions addHole(Iterable<LatLng> points) {
        return this;
    }

    /**
     * The style is kept only for these getters: GoogleMap.addPolygon ignores the options, while a
     * real polygon is drawn with them.
     */
    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public PolygonOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolygonOptions geodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public PolygonOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public PolygonOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isVisible() {
        return visible;
    }
}
