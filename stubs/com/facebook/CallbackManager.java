// Stand-in for the Facebook Android SDK (CallbackManager and its Factory): hands activity results on to the
// callbacks registered for their request codes (the login's among them).
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
