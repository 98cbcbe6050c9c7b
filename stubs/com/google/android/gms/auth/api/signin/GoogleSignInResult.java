// Stand-in for Google Play services auth (auth.api.signin.GoogleSignInResult): the account and status read
// from the sign-in screen's result.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class GoogleSignInResult implements Result {

    private final GoogleSignInAccount account;
    private final Status status;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    public boolean isSuccess() {
        return status.isSuccess();
    }
}
