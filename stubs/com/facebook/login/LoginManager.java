// Stand-in for the Facebook Android SDK (login.LoginManager): starts the login screen (an Intent with the
// action below) for a result, and turns the result Intent into the registered callback's outcome:
// RESULT_OK with a user id gives onSuccess with an AccessToken carrying the returned profile, RESULT_CANCELED
// gives onCancel, anything else onError. A test builds the result Intent with the extra keys below.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public class LoginManager {

    /** Action of the login screen Intent (started with CallbackManagerImpl.LOGIN_REQUEST_CODE). */
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";

    /** In the result Intent: the user id; without it a RESULT_OK login fails. */
    public static final String EXTRA_USER_ID = "facebook_login_user_id";
    /** In the result Intent: the user's name. */
    public static final String EXTRA_NAME = "facebook_login_name";
    /** In the result Intent: the user's e-mail address (absent when not granted). */
    public static final String EXTRA_EMAIL = "facebook_login_email";

    private static LoginManager instance;

    LoginManager() { }

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        return LoginManager.this.onActivityResult(resultCode, data, callback);
                    }
                });
    }

    boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
            return true;
        }
        String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
        if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(userId)) {
            callback.onError(new FacebookException("Login failed: no user in the login result"));
            return true;
        }
        String name = data.getStringExtra(EXTRA_NAME);
        Bundle profile = new Bundle();
        profile.putString("name", name);
        profile.putString("email", data.getStringExtra(EXTRA_EMAIL));
        AccessToken accessToken = new AccessToken(userId, profile);
        Profile.setCurrentProfile(new Profile(userId, null, null, null, name, null));
        callback.onSuccess(new LoginResult(accessToken));
        return true;
    }
}
