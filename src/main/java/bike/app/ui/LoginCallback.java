/*
 * Receives the login result. Success starts an asynchronous Graph "me" request for the name and
 * email fields, whose response MeRequestCallback handles. Cancel and error both report -20 to the
 * listener when one is set.
 */
package bike.app.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

class LoginCallback implements FacebookCallback<LoginResult>
{
    final FacebookLogin facebookLogin;
    LoginCallback(FacebookLogin facebookLogin)
    {
        this.facebookLogin = facebookLogin;
    }

    @Override
    public void onSuccess(LoginResult loginResult)
    {
        System.out.println("FB Success");
        // The id is carried into MeRequestCallback because UserInfoCallback stores it and builds
        // the picture address from it.
        String userId = loginResult.getAccessToken().getUserId();

        new ProfileRequestCallback(this);

        String fields[] = new String[] { "email", "name" };
        Bundle parameters = new Bundle();
        // The requested fields travel as one comma-joined parameter, here "email,name".
        parameters.putString("fields", TextUtils.join(",", fields));
        GraphRequest request = new GraphRequest(loginResult.getAccessToken(), "me", parameters, null, new MeRequestCallback(this, userId));
        request.executeAsync();
    }

    @Override
    public void onCancel()
    {
        if (facebookLogin.listener != null)
            facebookLogin.listener.onResult(-20);
    }

    @Override
    public void onError(FacebookException exception)
    {
        exception.printStackTrace();
        if (facebookLogin.listener != null)
            facebookLogin.listener.onResult(-20);
    }
}
