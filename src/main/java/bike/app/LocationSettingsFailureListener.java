/*
 * Handles a failed location settings check: if the failure can be resolved, it opens the system
 * dialog to fix the settings; any other failure is ignored.
 */
package bike.app;

import android.content.IntentSender;

class LocationSettingsFailureListener implements com.google.android.gms.tasks.OnFailureListener {

    final MapsFragment fragment;

    LocationSettingsFailureListener(MapsFragment fragment) { this.fragment = fragment; }

    @Override
    public void onFailure(Exception e) {
        if (e instanceof com.google.android.gms.common.api.ResolvableApiException) {
            com.google.android.gms.common.api.ResolvableApiException resolvable = (com.google.android.gms.common.api.ResolvableApiException) e;
            try {
                // The user's choice is returned to the activity's onActivityResult under request
                // code 3; a SendIntentException is dropped and nothing is shown.
                resolvable.startResolutionForResult(fragment.getActivity(), 3);
            } catch (IntentSender.SendIntentException ignored) { }
        }
    }
}
