package bike.app;

import android.content.IntentSender;

class LocationSettingsFailureListener implements d.a.a.a.h.d_2 {

    final MapsFragment fragment;

    LocationSettingsFailureListener(MapsFragment fragment) { this.fragment = fragment; }

    @Override
    public void a(Exception e) {
        if (e instanceof com.google.android.gms.common.api.j) {
            com.google.android.gms.common.api.j resolvable = (com.google.android.gms.common.api.j) e;
            try {
                // Request code 3. If the resolution cannot be sent, nothing happens; other
                // exception types are ignored too.
                resolvable.a(fragment.e(), 3);
            } catch (IntentSender.SendIntentException ignored) { }
        }
    }
}
