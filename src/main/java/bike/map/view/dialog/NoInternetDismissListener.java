/*
 * Close handler that dismisses the dialog and then, when finishOnDismiss is true, finishes the
 * given activity.
 */
package bike.map.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class NoInternetDismissListener implements View.OnClickListener {
    final Dialog dialog;
    final Boolean finishOnDismiss;
    final Activity activity;
    final NoInternetDialog owner;

    NoInternetDismissListener(NoInternetDialog owner, Dialog dialog, Boolean finishOnDismiss, Activity activity) {
        this.owner = owner;
        this.dialog = dialog;
        this.finishOnDismiss = finishOnDismiss;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // finishOnDismiss is a boxed Boolean that is unboxed here, so a null value throws a
        // NullPointerException.
        if(finishOnDismiss){
            activity.finish();
        }
    }
}
