/*
 * Drives the fade-in of the intro fragment's login layout from the pager's scroll position; the
 * other callbacks only log or do nothing.
 */
package bike.app;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

class IntroPageChangeListener implements ViewPager.OnPageChangeListener {

    final IntroFragment fragment;

    IntroPageChangeListener(IntroFragment f) { this.fragment = f; }

    @Override public void onPageSelected(int position) { }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.d(IntroFragment.TAG, "pager state " + state);
    }

    @Override
    public void onPageScrolled(int pos, float pos_offset, int pos_offset_pix) {
        Log.d(IntroFragment.TAG, "pager scroll: " + pos + "  pos offset: " + pos_offset + "pos offset pixel: " + pos_offset_pix);
        // Positions are zero-based: while scrolling from page 2 towards page 3 the alpha follows
        // the offset, so halfway gives 0.5; on page 3 it is fully opaque, and on any other page it
        // is hidden.
        if (pos == 2) fragment.loginLayout.setAlpha(pos_offset);
        else if (pos == 3) fragment.loginLayout.setAlpha(1);
        else fragment.loginLayout.setAlpha(0);
    }
}
