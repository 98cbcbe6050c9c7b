/*
 * Drives Facebook login for an activity. registerCallback must be called with the activity's
 * CallbackManager so that the login result reaches LoginCallback, which chains through
 * MeRequestCallback and UserInfoCallback. Those callbacks read this object's package-private
 * fields and finish by calling saveUserPhoto and the listener.
 */
package bike.app.ui;

import android.app.Activity;
import android.os.Handler;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import java.util.Arrays;

public class FacebookLogin {
    Activity activity;
    String tag = "LoginFacebook";
    PreferencesStore prefs;
    LoginListener listener;

    public FacebookLogin(Activity act, LoginListener listener)
    {
        this.activity = act;
        prefs = new PreferencesStore(activity);
        this.listener = listener;
    }

    void saveUserPhoto(final String userPhoto)
    {
        prefs.putString("USER_PHOTO", userPhoto);
        new Handler().postDelayed(new DelayedPhotoTask(this), 100);
    }


    public void login()
    {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "public_profile"));
    }

    public void registerCallback(CallbackManager cbManager)
    {
        LoginManager.getInstance().registerCallback(cbManager, new LoginCallback(this));
    }

    public static interface LoginListener
    {
        public void onResult(Integer status);
    }
}
