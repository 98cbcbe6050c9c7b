// Stand-in for the Google Maps Android API (OnMapReadyCallback): receives the map from MapView.getMapAsync.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
