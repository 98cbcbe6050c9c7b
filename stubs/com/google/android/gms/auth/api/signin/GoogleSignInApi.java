// Stand-in for Google Play services auth (auth.api.signin.GoogleSignInApi): getSignInIntent gives the Intent
// of the sign-in screen, which the app starts for a result; getSignInResultFromIntent reads the account from
// the Intent the screen returns, under the extra keys below (a test builds that Intent with them).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface GoogleSignInApi {

    /** Action of the sign-in screen Intent. */
    String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    /** In the result Intent: the account's user id; a result without it carries no account and fails. */
    String EXTRA_ID = "google_sign_in_id";
    /** In the result Intent: the account's display name. */
    String EXTRA_DISPLAY_NAME = "google_sign_in_display_name";
    /** In the result Intent: the account's e-mail address. */
    String EXTRA_EMAIL = "google_sign_in_email";
    /** In the result Intent: the account's photo URL. */
    String EXTRA_PHOTO_URL = "google_sign_in_photo_url";

    Intent getSignInIntent(GoogleApiClient client);

    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
