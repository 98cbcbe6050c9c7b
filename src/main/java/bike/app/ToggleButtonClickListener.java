package bike.app;

import android.transition.TransitionManager;
import android.view.View;

class ToggleButtonClickListener implements View.OnClickListener {
        final MenuFragment menu;

        ToggleButtonClickListener(MenuFragment menuFragment) {
            menu = menuFragment;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // The transition starts before the change so that it animates. Only VISIBLE counts
            // as shown; GONE and INVISIBLE both become VISIBLE.
            TransitionManager.beginDelayedTransition(menu.mainLayout);
            if (menu.logoutBtn.getVisibility() == View.VISIBLE) {
                menu.logoutBtn.setVisibility(View.GONE);
            } else {
                menu.logoutBtn.setVisibility(View.VISIBLE);
            }
        }
    }
