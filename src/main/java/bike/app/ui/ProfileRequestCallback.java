package bike.app.ui;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

class ProfileRequestCallback extends ProfileTracker {
    final LoginCallback loginCallback;

    ProfileRequestCallback(LoginCallback loginCallback)
    {
        this.loginCallback = loginCallback;

    }

    /**
     * Invoked by the SDK when the current profile changes; a null new profile is skipped.
     */
    @Override
    protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile)
    {
        if (currentProfile != null) {
            currentProfile.getProfilePictureUri(128, 128).toString();
        }
    }
}
