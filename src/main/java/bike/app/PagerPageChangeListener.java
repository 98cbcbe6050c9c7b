package bike.app;

import androidx.viewpager.widget.ViewPager;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
   final StrutturaFragment outer;

    PagerPageChangeListener(StrutturaFragment fragment) {
      this.outer = fragment;

    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
      if (i == 0) {
         this.outer.squareText.setAlpha(1.0F - v);
      } else if (i == 1) {
         this.outer.squareText.setAlpha(v);
      }

   }
}
