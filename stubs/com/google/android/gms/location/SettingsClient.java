// Stand-in for Google Play services location (SettingsClient): checks the LocationManager providers that the
// requests use. Succeeds when each request has an enabled provider; when the providers exist but are off it
// fails with a ResolvableApiException whose resolution opens the location settings screen; with no such
// provider at all it fails with an ApiException that cannot be resolved.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class SettingsClient {

    /** LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE */
    private static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> present = locationManager.getAllProviders();
        boolean missing = false;
        boolean disabled = false;
        for (LocationRequest locationRequest : request.requests) {
            boolean anyPresent = false;
            boolean anyEnabled = false;
            for (String provider : locationRequest.providers()) {
                if (!present.contains(provider)) continue;
                anyPresent = true;
                if (locationManager.isProviderEnabled(provider)) anyEnabled = true;
            }
            if (!anyPresent) missing = true;
            else if (!anyEnabled) disabled = true;
        }
        if (missing) {
            return Tasks.forException(new ApiException(new Status(SETTINGS_CHANGE_UNAVAILABLE,
                    "No location provider for the request")));
        }
        if (disabled) {
            PendingIntent resolution = PendingIntent.getActivity(context, 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
            return Tasks.forException(new ResolvableApiException(new Status(CommonStatusCodes.RESOLUTION_REQUIRED,
                    "Location is turned off", resolution)));
        }
        boolean gpsPresent = present.contains(LocationManager.GPS_PROVIDER);
        return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsStates(gpsPresent)));
    }
}
