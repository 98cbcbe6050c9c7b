// Stand-in for the Google Maps Android API (Polygon): a shape on the map; draws nothing.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polygon {
    private final List<Polygon> map;

    /** Made by GoogleMap.addPolygon, which passes its list of polygons; remove() takes it out of that list. */
    public Polygon(List<Polygon> map) {
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }

    /** Nothing is drawn, so z-index, visibility and clickability change nothing. */
    public void setZIndex(float zIndex) {
    }

    public void setVisible(boolean visible) {
    }

    public void setClickable(boolean clickable) {
    }
}
