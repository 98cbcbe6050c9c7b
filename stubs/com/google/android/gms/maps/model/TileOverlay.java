// Stand-in for the Google Maps Android API (TileOverlay): a tile layer on the map; draws nothing.
package com.google.android.gms.maps.model;

public final class TileOverlay {
}
