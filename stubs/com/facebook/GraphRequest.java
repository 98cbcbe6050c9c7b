// Stand-in for the Facebook Android SDK (GraphRequest with Callback and GraphJSONObjectCallback): answers the
// "me" path from the profile that the login result carried in the AccessToken: "id" always, and the asked
// "fields" (name, email, picture) that the login returned; other paths, a missing token or another method
// give an error.
package com.facebook;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : new Bundle(parameters);
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
    }

    public GraphRequestAsyncTask executeAsync() {
        GraphRequestAsyncTask task = new GraphRequestAsyncTask(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    GraphResponse respond() {
        if (accessToken == null) {
            return error(104, "An access token is required to request this resource.");
        }
        if (!"me".equals(graphPath) || httpMethod != HttpMethod.GET) {
            return error(803, "Unknown path components: /" + graphPath);
        }
        String fields = parameters.getString("fields");
        String[] names = TextUtils.isEmpty(fields) ? new String[] {"name"} : fields.split(",");
        try {
            JSONObject me = new JSONObject();
            me.put("id", accessToken.getUserId());
            for (String name : names) {
                String field = name.trim();
                String value = accessToken.getProfileField(field);
                if ("id".equals(field) || value == null) continue;
                if ("picture".equals(field)) {
                    me.put(field, new JSONObject().put("data", new JSONObject().put("url", value)));
                } else {
                    me.put(field, value);
                }
            }
            return new GraphResponse(me, null);
        } catch (JSONException e) {
            return error(1, e.getMessage());
        }
    }

    void deliver(GraphResponse response) {
        if (callback != null) callback.onCompleted(response);
    }

    private static GraphResponse error(int code, String message) {
        return new GraphResponse(null, new FacebookRequestError(code, "OAuthException", message));
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
