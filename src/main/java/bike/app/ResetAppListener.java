/*
 * Confirm handler for the logout dialog: it wipes every stored preference, then sends the
 * "reset_app" message through MessageDialog.
 */
package bike.app;

import android.content.DialogInterface;

import java.util.Objects;

import bike.app.ui.MessageDialog;
import bike.app.ui.PreferencesStore;

class ResetAppListener implements DialogInterface.OnClickListener {
        final LogoutClickListener logoutListener;

        ResetAppListener(LogoutClickListener logoutClickListener) {
            logoutListener = logoutClickListener;
        }

        @Override // android.content.DialogInterface.OnClickListener
        public void onClick(DialogInterface dialogInterface, int i) {
            new PreferencesStore(logoutListener.fragment.getActivity()).clearAll();
            // getActivity returns null once the fragment is detached, and requireNonNull then
            // throws here.
            new MessageDialog(Objects.requireNonNull(logoutListener.fragment.getActivity()), "reset_app");
        }
    }
