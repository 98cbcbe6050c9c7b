// Stand-in for the Facebook Android SDK (Profile): the logged-in user's profile; setting the current profile
// tells the started ProfileTrackers.
package com.facebook;

import android.net.Uri;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Profile {

    private static final List<ProfileTracker> trackers = new CopyOnWriteArrayList<>();
    private static Profile currentProfile;

    private final String id;

    /** Of the real constructor's fields this stand-in keeps the id, which the picture URI is built from. */
    public Profile(String id, String firstName, String middleName, String lastName, String name, Uri linkUri) {
        this.id = id;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile oldProfile;
        synchronized (Profile.class) {
            oldProfile = currentProfile;
            currentProfile = profile;
        }
        if (oldProfile == profile) return;
        for (ProfileTracker tracker : trackers) tracker.onCurrentProfileChanged(oldProfile, profile);
    }

    static void startTracking(ProfileTracker tracker) {
        if (!trackers.contains(tracker)) trackers.add(tracker);
    }

    public Uri getProfilePictureUri(int width, int height) {
        Uri.Builder builder = Uri.parse("https://graph.facebook.com").buildUpon().appendPath(id).appendPath("picture");
        if (width > 0) builder.appendQueryParameter("width", String.valueOf(width));
        if (height > 0) builder.appendQueryParameter("height", String.valueOf(height));
        return builder.build();
    }
}
