// Stand-in for the Google Maps Android API (GroundOverlay): an image on the map; draws nothing.
package com.google.android.gms.maps.model;

import java.util.List;

public final class GroundOverlay {
    private final List<GroundOverlay> map;

    /** Made by GoogleMap.addGroundOverlay, which passes its list of overlays; remove() takes it out of that list. */
    public GroundOverlay(List<GroundOverlay> map) {
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }

    /** Nothing is drawn, so visibility changes nothing. */
    public void setVisible(boolean visible) {
    }
}
