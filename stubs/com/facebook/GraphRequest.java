// Stand-in for the Facebook Android SDK (GraphRequest with Callback and GraphJSONObjectCallback): answers the app's
// "me" request from the profile that the login result carried in the AccessToken: "id" always, and the asked
// "fields" (name, email) that the login returned.
package com.facebook;

import android.os.AsyncTask;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final AccessToken accessToken;
    private final Bundle parameters;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.accessToken = accessToken;
        this.parameters = new Bundle(parameters);
        this.callback = callback;
    }

    public GraphRequestAsyncTask executeAsync() {
        GraphRequestAsyncTask task = new GraphRequestAsyncTask(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    GraphResponse respond() {
        try {
            JSONObject me = new JSONObject();
            me.put("id", accessToken.getUserId());
            for (String field : parameters.getString("fields").split(",")) {
                String value = accessToken.getProfileField(field);
                if (value != null) me.put(field, value);
            }
            return new GraphResponse(me, null);
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(1, "OAuthException", e.getMessage()));
        }
    }

    void deliver(GraphResponse response) {
        if (callback != null) callback.onCompleted(response);
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
