/*
 * Handles the Graph "me" JSON. On a response error it reports -20. Otherwise it stores the name,
 * an AesCipher-encrypted email and the user id through the login's PreferencesStore. It then
 * passes a picture address built from that id to saveUserPhoto and reports -10. Exceptions inside
 * either try block are printed and skipped, so the listener still receives -10.
 */
package bike.app.ui;

import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class UserInfoCallback implements GraphRequest.GraphJSONObjectCallback {
    final MeRequestCallback meRequest;

    UserInfoCallback(MeRequestCallback meRequest)
    {
        this.meRequest = meRequest;
    }

    @Override
    public void onCompleted(JSONObject object, final GraphResponse response)
    {
        if (response.getError() != null) {
            if (meRequest.loginCallback.facebookLogin.listener != null)
                meRequest.loginCallback.facebookLogin.listener.onResult(-20);
        } else {

            String name = null;
            String email = null;

            try {
                // optString returns "" for a missing field, so NAME may be stored empty. A null
                // object throws here and is caught, which leaves email null.
                name = object.optString("name");
                meRequest.loginCallback.facebookLogin.prefs.putString("NAME", name);
                email = object.optString("email");
            }catch (Exception e)
            {
                e.printStackTrace();
            }

            try {
                // The email is stored only when it contains "@"; otherwise EMAILE keeps whatever
                // value it had before.
                if (email != null && email.contains("@")) {
                    AesCipher enc = new AesCipher(null);
                    email = enc.encrypt(email);

                    meRequest.loginCallback.facebookLogin.prefs.putString("EMAILE", email);
                }

                Log.d(meRequest.loginCallback.facebookLogin.tag,"fb_id:"+ meRequest.userId);
                meRequest.loginCallback.facebookLogin.prefs.putString("FB_ID", meRequest.userId);

                String userPhoto = "https://graph.facebook.com/"+meRequest.userId+"/picture?type=small";

                meRequest.loginCallback.facebookLogin.saveUserPhoto(userPhoto);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (meRequest.loginCallback.facebookLogin.listener == null)
                return;

            meRequest.loginCallback.facebookLogin.listener.onResult(-10);
        }
    }
}
