/*
 * Opens the filter dialog over the map fragment's activity when the filter control is tapped.
 */
package bike.app;

import android.view.View;

import bike.map.view.dialog.FilterDialog;

class ShowDialogClickListener implements View.OnClickListener {

    final MapsFragment fragment;

    ShowDialogClickListener(MapsFragment f) { this.fragment = f; }

    @Override
    public void onClick(View view) {
        new FilterDialog(fragment.getActivity()).show();
    }
}
