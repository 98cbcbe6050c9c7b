// Stand-in for Google Play services auth (auth.api.signin.GoogleSignInOptions and its Builder): the options a
// sign-in is asked with. The sign-in screen here reads none of them, so none is kept.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Api;

public class GoogleSignInOptions implements Api.ApiOptions.HasOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() { }

    public static final class Builder {

        public Builder(GoogleSignInOptions options) { }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
