package bike.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import bike.app.R;

/**
 * Intro slides for IntroFragment, one layout per page. IntroPageChangeListener fades the login
 * layout in over the third slide and shows it fully on the fourth.
 */
public class IntroSlideAdapter extends PagerAdapter {
    private int[] slides = {R.layout.intro_slide_1, R.layout.intro_slide_2,
            R.layout.intro_slide_3, R.layout.intro_slide_4};
    private LayoutInflater inflater;

    public IntroSlideAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return slides.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(slides[position], container, false);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
