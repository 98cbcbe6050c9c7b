/*
 * Favorites menu action: sends code -102, which MainActivity.onSearchPositionChanged handles by
 * hiding the menu, then sends the "show_preferiti" message, which StatusReceiver answers by
 * loading favorites.
 */
package bike.app;

import android.view.View;

import bike.app.ui.MessageDialog;

class FavoritesClickListener implements View.OnClickListener {
        final MenuFragment menu;

        FavoritesClickListener(MenuFragment menuFragment) {
            menu = menuFragment;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            menu.notifyListener(-102);
            new MessageDialog(menu.getActivity(), "show_preferiti");
        }
    }
