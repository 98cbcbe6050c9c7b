/*
 * Fades squareText as the pager is dragged; the selection and scroll-state callbacks do nothing.
 */
package bike.app;

import androidx.viewpager.widget.ViewPager;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
   final StrutturaFragment outer;

    PagerPageChangeListener(StrutturaFragment fragment) {
      this.outer = fragment;

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // Example: halfway between pages 0 and 1, positionOffset 0.5 gives alpha 0.5; the text is
      // fully hidden at page 1 and returns as page 2 slides in.
      if (position == 0) {
         this.outer.squareText.setAlpha(1.0F - positionOffset);
      } else if (position == 1) {
         this.outer.squareText.setAlpha(positionOffset);
      }

   }
}
