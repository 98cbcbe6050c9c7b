/*
 * Bridges the Graph "me" request to UserInfoCallback by passing the response's JSON object
 * together with the response. A null response is dropped without notifying the listener.
 */
package bike.app.ui;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

class MeRequestCallback implements GraphRequest.Callback {
    final LoginCallback loginCallback;
    final String userId;

    MeRequestCallback(LoginCallback loginCallback, String userId)
    {
        this.loginCallback = loginCallback;
        this.userId = userId;
    }

    @Override
    public void onCompleted(GraphResponse response)
    {
        if (response != null) {
            UserInfoCallback cb = new UserInfoCallback(this);
            cb.onCompleted(response.getJSONObject(), response);
        }
    }
}
