package bike.app.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Builds the small view animations of the map screen: the search bar and list slide, the fade of
 * the centre button and route chart, and the pop of the round buttons.
 */
public class AnimationFactory {

    /**
     * Slides a view up from one own height below into place. The caller sets it on the view.
     */
    public Animation slideUp(int duration) {
        Animation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        anim.setDuration(duration);
        return anim;
    }

    /**
     * Fades from transparent to opaque. The view's own visibility is left to the caller.
     */
    public Animation fadeIn(View view, int duration) {
        Animation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(duration);
        return anim;
    }

    /**
     * Starts on the view a scale from fromScale to toScale around its centre, together with a
     * fade from fromAlpha to opaque.
     */
    public void animateScaleAndAlpha(View view, int duration, float fromScale, float toScale, float fromAlpha, boolean fillAfter) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(fromAlpha, 1f));
        set.setDuration(duration);
        set.setFillAfter(fillAfter);
        view.startAnimation(set);
    }
}
