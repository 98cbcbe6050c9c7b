/*
 * Lets the user continue as a guest when a network is available, otherwise shows a short
 * no-connection toast.
 */
package bike.app;

import android.view.View;
import android.widget.Toast;

import bike.app.ui.AppUtils;

class SkipLoginClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    SkipLoginClickListener(LoginFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
            // Guest data is stored and reported only if the fragment still has its listener
            // attached.
            fragment.loginAsGuest();
        } else
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.no_connessione_alert), Toast.LENGTH_SHORT).show();
    }
}
