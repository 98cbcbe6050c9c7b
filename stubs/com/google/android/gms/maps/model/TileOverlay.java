// Stand-in for the Google Maps Android API (TileOverlay): keeps its tile provider; draws nothing.
package com.google.android.gms.maps.model;

public final class TileOverlay {
    private final TileProvider tileProvider;
    private final float zIndex;

    /** Made by GoogleMap.addTileOverlay. */
    public TileOverlay(TileOverlayOptions options) {
        tileProvider = options.tileProvider;
        zIndex = options.zIndex;
    }
}
