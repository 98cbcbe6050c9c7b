package bike.app;

import androidx.viewpager.widget.ViewPager;

class PagerPageChangeListener implements ViewPager.f {
   final StrutturaFragment outer;

    PagerPageChangeListener(StrutturaFragment fragment) {
      this.outer = fragment;

    }

    @Override
    public void b(int i) {
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void a(int i, float v, int i1) {
      if (i == 0) {
         this.outer.squareText.setAlpha(1.0F - v);
      } else if (i == 1) {
         this.outer.squareText.setAlpha(v);
      }

   }
}
