/*
 * Starts Google sign-in when a network is available, otherwise shows a short no-connection toast.
 */
package bike.app;

import android.view.View;
import android.widget.Toast;

import bike.app.ui.AppUtils;

class GoogleLoginClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    GoogleLoginClickListener(LoginFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        // The sign-in result comes back through LoginFragment.onActivityResult with the Google
        // sign-in request code.
        if (AppUtils.isNetworkAvailable(fragment.getActivity())) fragment.startGoogleSignIn();
        else
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.no_connessione_alert), Toast.LENGTH_SHORT).show();
    }
}
