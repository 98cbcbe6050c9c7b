/*
 * When an animation ends, starts a delayed transition on detailsLayout with the fragment's
 * boundsTransition before calling resetLayout, so layout changes that call makes inside
 * detailsLayout are animated rather than applied at once.
 */
package bike.app;

import android.transition.TransitionManager;
import android.view.animation.Animation;

class TransitionEndListener implements Animation.AnimationListener {
   final StrutturaFragment outer;

   TransitionEndListener(StrutturaFragment fragment) {
      this.outer = fragment;
   }

   @Override
   public void onAnimationStart(Animation animation) {}

   @Override
   public void onAnimationEnd(Animation animation) {
      TransitionManager.beginDelayedTransition(this.outer.detailsLayout, this.outer.boundsTransition);
      this.outer.resetLayout();
   }

   @Override
   public void onAnimationRepeat(Animation animation) {}
}
