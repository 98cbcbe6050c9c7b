// Stand-in for Google Play services location (LocationServices): hands out the fused location client and the
// settings client, both of which work on android.location.LocationManager.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;

public class LocationServices {

    private LocationServices() { }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
