/*
 * Receives the last known location, stores it in the shared static lastLocation, binds the
 * centre-map button and moves the map to the user.
 */
package bike.app;

import android.location.Location;

class LocationSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Location> {

    final MapsFragment fragment;

    LocationSuccessListener(MapsFragment fragment) { this.fragment = fragment; }

    @Override
    public void onSuccess(Location location) {
        // A null location leaves the stored location, the button and the map unchanged.
        if (location != null) {
            MapsFragment.lastLocation = location;
            fragment.centerMapsButton.setOnClickListener(new FadeClickListener(this));
            fragment.updateUserLocation(true, true);
        }
    }
}
