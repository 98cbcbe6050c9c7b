// Stand-in for the Google Maps Android API (Polygon): keeps what the app gives it; draws nothing.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<Polygon> map;
    private final List<LatLng> points;
    private final List<List<LatLng>> holes;
    private float zIndex;
    private boolean visible, clickable;

    /** Made by GoogleMap.addPolygon, which passes its list of polygons; remove() takes it out of that list. */
    public Polygon(PolygonOptions options, List<Polygon> map) {
        this.map = map;
        points = new ArrayList<>(options.points);
        holes = new ArrayList<>(options.holes);
        zIndex = options.getZIndex();
        visible = options.isVisible();
        clickable = options.isClickable();
    }

    public void remove() {
        map.remove(this);
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
