// Stand-in for the Google Maps Android API (TileOverlayOptions): keeps what the app gives it; draws nothing.
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
    TileProvider tileProvider;
    float zIndex;

    public TileOverlayOptions() {
    }

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    public TileOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
