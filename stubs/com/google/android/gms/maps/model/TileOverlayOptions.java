// Stand-in for the Google Maps Android API (TileOverlayOptions): nothing is drawn, so nothing it is given is kept.
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {

    public TileOverlayOptions() {
    }

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        return this;
    }

    public TileOverlayOptions zIndex(float zIndex) {
        return this;
    }
}
