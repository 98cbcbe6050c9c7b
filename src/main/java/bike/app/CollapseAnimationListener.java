/*
 * At the end of a collapse animation, hides the fragment's details background and returns the
 * details panel's height to WRAP_CONTENT; start and repeat do nothing.
 */
package bike.app;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

 class CollapseAnimationListener implements Animation.AnimationListener {
    final StrutturaFragment outer;

    CollapseAnimationListener(StrutturaFragment fragment) {
      this.outer = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
      this.outer.detailsBackground.setVisibility(View.GONE);
      this.outer.detailsLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
      // Editing the height field in place does not relayout the view, so a layout pass is
      // requested.
      this.outer.detailsLayout.requestLayout();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
 }
