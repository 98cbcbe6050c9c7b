/*
 * When the location settings check succeeds, only logs, under the fragment's tag, whether the
 * device reports GPS as present.
 */
package bike.app;

import android.util.Log;

class LocationSettingsSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<com.google.android.gms.location.LocationSettingsResponse> {

    final MapsFragment fragment;

    LocationSettingsSuccessListener(MapsFragment fragment) { this.fragment = fragment; }

    @Override
    public void onSuccess(com.google.android.gms.location.LocationSettingsResponse locationSettingsResponse) {
        Log.d(fragment.tag, String.valueOf(locationSettingsResponse.getLocationSettingsStates().isGpsPresent()));
    }
}
