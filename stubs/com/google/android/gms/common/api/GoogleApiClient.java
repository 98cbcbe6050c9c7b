// Stand-in for Google Play services (common.api.GoogleApiClient with its Builder, ConnectionCallbacks and
// OnConnectionFailedListener): the client the app hands to the sign-in API. There is no Play services process
// here to connect to, so auto-management has nothing to do and never reports a failed connection.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    private GoogleApiClient() { }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {

        public Builder(Context context) { }

        /** Nothing to connect to here, so there is no connection to manage and no failure to report. */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener unresolvedConnectionFailedListener) {
            return this;
        }

        /** The sign-in screen asks for nothing the options hold, so they are not kept. */
        public <O extends Api.ApiOptions.HasOptions> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
