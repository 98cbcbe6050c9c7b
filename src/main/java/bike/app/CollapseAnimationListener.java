package bike.app;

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
      this.outer.detailsBackground.setVisibility(8);
      this.outer.detailsLayout.getLayoutParams().height = -2;
      this.outer.detailsLayout.requestLayout();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
 }
