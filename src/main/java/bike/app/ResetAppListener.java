package bike.app;

import android.content.DialogInterface;

import java.util.Objects;

import bike.app.ui.MessageDialog;
import bike.app.ui.PreferencesStore;

class ResetAppListener implements DialogInterface.OnClickListener {
        final LogoutClickListener dialog;

        ResetAppListener(LogoutClickListener logoutClickListener) {
            dialog = logoutClickListener;
        }

        @Override // android.content.DialogInterface.OnClickListener
        public void onClick(DialogInterface dialogInterface, int i) {
            // Preferences are wiped before "reset_app" is sent, so its handler sees the cleared
            // store. requireNonNull throws if the fragment has no activity.
            new PreferencesStore(dialog.fragment.getActivity()).clearAll();
            new MessageDialog(Objects.requireNonNull(dialog.fragment.getActivity()), "reset_app");
        }
    }
