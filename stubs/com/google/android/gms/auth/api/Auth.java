// Stand-in for Google Play services auth (auth.api.Auth): the Google sign-in API to add to a GoogleApiClient
// and its entry point, which works with a sign-in screen Intent and its result Intent.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInApiImpl;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public final class Auth {

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>();

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApiImpl();

    private Auth() { }
}
