/*
 * Click handler for the filter dialog's done control. It only dismisses, since each checkbox click
 * has already saved its state.
 */
package bike.map.view.dialog;

import android.app.Dialog;
import android.view.View;

class FilterDismissListener implements View.OnClickListener {
    final Dialog dialog;
    final FilterDialog owner;

    FilterDismissListener(FilterDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
