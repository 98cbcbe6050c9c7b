// Stand-in for the Facebook Android SDK (ProfileTracker): told of each change of the current Profile; it
// starts tracking when it is made.
package com.facebook;

public abstract class ProfileTracker {

    public ProfileTracker() {
        Profile.startTracking(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);
}
