/*
 * Starts Facebook login from the login screen when a network is available; otherwise shows a short
 * no-connection toast.
 */
package bike.app;

import android.view.View;
import android.widget.Toast;

import bike.app.ui.AppUtils;

class FacebookLoginClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    FacebookLoginClickListener(LoginFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
            // The shared callback manager is registered on the helper before login() starts, so
            // the login result can be delivered through it.
            fragment.loginHelper.registerCallback(MainActivity.facebookManager);
            fragment.loginHelper.login();
        } else
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.no_connessione_alert), Toast.LENGTH_SHORT).show();
    }
}
