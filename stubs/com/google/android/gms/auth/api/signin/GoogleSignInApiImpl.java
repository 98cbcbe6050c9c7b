// Stand-in for Google Play services auth (the implementation behind Auth.GoogleSignInApi): gives the sign-in
// screen Intent and reads the account back from the result Intent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApiImpl implements GoogleSignInApi {

    /** GoogleSignInStatusCodes.SIGN_IN_FAILED */
    private static final int SIGN_IN_FAILED = 12500;
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED */
    private static final int SIGN_IN_CANCELLED = 12501;

    @Override
    public Intent getSignInIntent(GoogleApiClient client) {
        // The client is ignored in this stub, so the Intent holds none of its sign-in options,
        // unlike Play services, which builds it from them.
        return new Intent(ACTION_SIGN_IN);
    }

    @Override
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED, "Sign-in cancelled"));
        }
        String id = data.getStringExtra(EXTRA_ID);
        if (TextUtils.isEmpty(id)) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_FAILED, "No account in the sign-in result"));
        }
        String photoUrl = data.getStringExtra(EXTRA_PHOTO_URL);
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(EXTRA_DISPLAY_NAME),
                data.getStringExtra(EXTRA_EMAIL), TextUtils.isEmpty(photoUrl) ? null : Uri.parse(photoUrl));
        return new GoogleSignInResult(account, Status.RESULT_SUCCESS);
    }
}
