/*
 * Shows the about dialog on tap, built on the menu fragment's current activity.
 */
package bike.app;

import android.view.View;

import bike.map.view.dialog.AboutDialog;

class InfoDialogClickListener implements View.OnClickListener {
        final MenuFragment menu;

        InfoDialogClickListener(MenuFragment menuFragment) {
            menu = menuFragment;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            new AboutDialog(menu.getActivity()).show();
        }
    }
