// Stand-in for Google Play services (common.api.GoogleApiClient with its Builder, ConnectionCallbacks and
// OnConnectionFailedListener): keeps the APIs and options it was built with. There is no Play services
// process here to connect to, so auto-management has nothing to do and never reports a failed connection.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {

    private final Map<Api<?>, Api.ApiOptions> apis;

    private GoogleApiClient(Builder builder) {
        apis = new HashMap<>(builder.apis);
    }

    /** Stand-in only: the options the client was given for an API (null when the API was not added). */
    @SuppressWarnings("unchecked")
    public <O extends Api.ApiOptions> O getApiOptions(Api<O> api) {
        return (O) apis.get(api);
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Map<Api<?>, Api.ApiOptions> apis = new HashMap<>();

        public Builder(Context context) { }

        /** Nothing to connect to here, so there is no connection to manage and no failure to report. */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener unresolvedConnectionFailedListener) {
            return this;
        }

        public <O extends Api.ApiOptions.HasOptions> Builder addApi(Api<O> api, O options) {
            apis.put(api, options);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
