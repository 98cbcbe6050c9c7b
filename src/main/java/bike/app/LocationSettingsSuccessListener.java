package bike.app;

import android.util.Log;

class LocationSettingsSuccessListener implements d.a.a.a.h.e<com.google.android.gms.location.h> {

    final MapsFragment fragment;

    LocationSettingsSuccessListener(MapsFragment fragment) { this.fragment = fragment; }

    @Override
    public void a(com.google.android.gms.location.h locationSettingsResponse) {
        // Only logs a value from the response; no state changes.
        Log.d(fragment.tag, String.valueOf(locationSettingsResponse.b().e()));
    }
}
