/*
 * Dialog button handler that only closes its dialog, whatever button index is passed.
 */
package bike.app;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
        final LogoutClickListener logoutListener;

        DismissDialogListener(LogoutClickListener logoutClickListener) {
            logoutListener = logoutClickListener;
        }

        @Override // android.content.DialogInterface.OnClickListener
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }
    }
