/*
 * Handles each batch of location updates for the map fragment. Every location in the batch becomes
 * the shared lastLocation and re-centres the user marker. Only precise fixes drive the speed
 * display and the nearby checks, and very poor fixes trigger a weak-GPS toast.
 */
package bike.app;

import android.location.Location;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.CameraPosition;

class LocationUpdateCallback extends com.google.android.gms.location.LocationCallback {

    final MapsFragment fragment;

    LocationUpdateCallback(MapsFragment fragment) { this.fragment = fragment; }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        if (locationResult == null) {
            Log.d(fragment.tag, "locationResult NULL");
            return;
        }
        for (Location location : locationResult.getLocations()) {
            MapsFragment.lastLocation = location;
            // While keepScreenOn is set, the current camera zoom is kept, so following the user
            // does not reset a zoom the user has chosen.
            if (fragment.keepScreenOn) {
                CameraPosition cameraPosition = fragment.googleMap.getCameraPosition();
                fragment.zoom = cameraPosition.zoom;
            }
            fragment.updateUserLocation(fragment.keepScreenOn, false);
            // Accuracy is a radius in metres; for example, a 12 m fix updates speed and runs the
            // nearby checks, while a 20 m fix skips them.
            if (location.getAccuracy() < 17) {
                fragment.updateSpeed(location);
                fragment.checkNearbyPopup();
                fragment.scheduleNearbyCheck();
            }
            // Fixes between 17 and 150 m show neither effect; for example, a 200 m fix shows the
            // weak-GPS toast.
            if (location.getAccuracy() > 150) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.gps_debole), Toast.LENGTH_SHORT).show();
            }
            Log.d(fragment.tag, "accuracy location " + location.getAccuracy());
        }
    }
}
