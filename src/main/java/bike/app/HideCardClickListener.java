/*
 * Handles a tap on the hide control of the map fragment: hides the keyboard, fades the search
 * results list out if it is showing, animates the tapped view and reports code -40 to the
 * fragment's callback.
 */
package bike.app;

import android.transition.Fade;
import android.transition.TransitionManager;
import android.view.View;

import bike.app.ui.AnimationFactory;
import bike.app.ui.AppUtils;

class HideCardClickListener implements View.OnClickListener {

    final MapsFragment fragment;

    HideCardClickListener(MapsFragment f) { this.fragment = f; }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(fragment.context, fragment.searchText);
        if (fragment.searchRecycler.getVisibility() == View.VISIBLE) {
            // The transition is begun before the visibility change so the Fade animates the list
            // going away; it runs only when the list is currently visible.
            TransitionManager.beginDelayedTransition(fragment.mapContainer, new Fade());
            fragment.searchRecycler.setVisibility(View.GONE);
        }
        new AnimationFactory().animateScaleAndAlpha(v, 600, 0.5f, 1.0f, 1.0f, true);
        fragment.notifyCallback(-40);
    }
}
