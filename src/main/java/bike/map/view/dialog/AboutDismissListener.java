/*
 * Click handler for the about dialog's close control; it dismisses the dialog passed to it.
 */
package bike.map.view.dialog;

import android.app.Dialog;
import android.view.View;

class AboutDismissListener implements View.OnClickListener {
    final Dialog dialog;
    final AboutDialog owner;

    AboutDismissListener(AboutDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
