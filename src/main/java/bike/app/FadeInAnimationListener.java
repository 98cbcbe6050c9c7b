/*
 * Waits for an animation to finish, then shows the menu and centering buttons held by the owner's
 * fragment. Only the menu button gets an 800 ms scale-and-alpha animation. The start and repeat
 * callbacks do nothing.
 */
package bike.app;

import android.view.View;
import android.view.animation.Animation;

import bike.app.ui.AnimationFactory;

class FadeInAnimationListener implements Animation.AnimationListener{
    final MarkerLoader owner;

    FadeInAnimationListener(MarkerLoader owner) {
        this.owner = owner;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) { //a fine animazione mostro i bottoni
        owner.fragment.beeMenuButton.setVisibility(View.VISIBLE);
        AnimationFactory animationFactory = new AnimationFactory();
        animationFactory.animateScaleAndAlpha(owner.fragment.beeMenuButton, 800, 0f, 1f, 1f, true);
        // The centering button is only made visible here; this listener gives it no animation of
        // its own.
        owner.fragment.centerMapsButton.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
