// Stand-in for the Google Maps Android API (Polyline): keeps the points the app gives it; draws nothing.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> map;
    private final List<LatLng> points;

    /** Made by GoogleMap.addPolyline, which passes its list of polylines; remove() takes it out of that list. */
    public Polyline(PolylineOptions options, List<Polyline> map) {
        this.map = map;
        points = new ArrayList<>(options.points);
    }

    public void remove() {
        map.remove(this);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    /** Nothing is drawn, so z-index, visibility and clickability change nothing. */
    public void setZIndex(float zIndex) {
    }

    public void setVisible(boolean visible) {
    }

    public void setClickable(boolean clickable) {
    }
}
