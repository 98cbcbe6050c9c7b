/*
 * Handles taps on the map: always hides the keyboard and, unless keepScreenOn is set, sends code
 * -100 to the fragment's callback and clears the selected marker.
 */
package bike.app;

import com.google.android.gms.maps.model.LatLng;

import bike.app.ui.AppUtils;

class MapClickListener implements com.google.android.gms.maps.GoogleMap.OnMapClickListener {

    final MapsFragment fragment;

    MapClickListener(MapsFragment f) { this.fragment = f; }

    @Override
    public void onMapClick(LatLng point) {
        AppUtils.hideKeyboard(fragment.context, fragment.searchText);
        if (!fragment.keepScreenOn){
            fragment.notifyCallback(-100);
            fragment.selectMarker(null);
        }
    }
}
