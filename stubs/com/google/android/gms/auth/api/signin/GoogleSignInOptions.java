// Stand-in for Google Play services auth (auth.api.signin.GoogleSignInOptions and its Builder): the scopes a
// sign-in asks for; DEFAULT_SIGN_IN asks for the basic profile, requestEmail adds the e-mail address.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleSignInOptions implements Api.ApiOptions.HasOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN =
            new GoogleSignInOptions(Collections.singletonList(new Scope(Scopes.PROFILE)));

    final List<Scope> scopes;

    private GoogleSignInOptions(List<Scope> scopes) {
        this.scopes = Collections.unmodifiableList(new ArrayList<>(scopes));
    }

    public static final class Builder {
        private final List<Scope> scopes;

        public Builder(GoogleSignInOptions options) {
            scopes = new ArrayList<>(options.scopes);
        }

        public Builder requestEmail() {
            Scope email = new Scope(Scopes.EMAIL);
            if (!scopes.contains(email)) scopes.add(email);
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes);
        }
    }
}
