// Stand-in for the Facebook Android SDK (AccessToken): the token a login gives. Here it carries the user id
// and the profile fields (Graph field names: name, email) that the login result returned, and the
// Graph "me" request answers from them.
package com.facebook;

import android.os.Bundle;

public final class AccessToken {

    private final String userId;
    private final Bundle profile;

    public AccessToken(String userId, Bundle profile) {
        this.userId = userId;
        this.profile = new Bundle(profile);
    }

    public String getUserId() {
        return userId;
    }

    String getProfileField(String field) {
        return profile.getString(field);
    }
}
