// Stand-in for the Google Maps Android API (Polyline): keeps what the app gives it; draws nothing.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> map;
    private final List<LatLng> points;
    private float zIndex;
    private boolean visible, clickable;

    /** Made by GoogleMap.addPolyline, which passes its list of polylines; remove() takes it out of that list. */
    public Polyline(PolylineOptions options, List<Polyline> map) {
        this.map = map;
        points = new ArrayList<>(options.points);
        zIndex = options.getZIndex();
        visible = options.isVisible();
        clickable = options.isClickable();
    }

    public void remove() {
        map.remove(this);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
