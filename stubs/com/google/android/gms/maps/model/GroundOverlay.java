// Stand-in for the Google Maps Android API (GroundOverlay): keeps what the app gives it; draws nothing.
package com.google.android.gms.maps.model;

import java.util.List;

public final class GroundOverlay {
    private final List<GroundOverlay> map;
    private final BitmapDescriptor image;
    private final LatLngBounds bounds;
    private boolean visible;

    /** Made by GoogleMap.addGroundOverlay, which passes its list of overlays; remove() takes it out of that list. */
    public GroundOverlay(GroundOverlayOptions options, List<GroundOverlay> map) {
        this.map = map;
        image = options.image;
        bounds = options.bounds;
        visible = options.visible;
    }

    public void remove() {
        map.remove(this);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
