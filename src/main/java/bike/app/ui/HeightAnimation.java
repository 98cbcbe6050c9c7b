/*
 * Animates a view's layout height linearly from startHeight to endHeight by rewriting its
 * LayoutParams on each frame.
 */
package bike.app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class HeightAnimation extends Animation {
    View view;
    int endHeight;
    int startHeight;

    public HeightAnimation(View view, int startHeight, int endHeight)
    {
        this.view = view;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight)
    {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds()
    {
        return true;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation)
    {
        // Skips frames where the view already measures endHeight. Example: start 0, end 200 and
        // interpolatedTime 0.25 give a height of 50, and requestLayout applies it.
        if (view.getHeight() != endHeight) {
            view.getLayoutParams().height = (int)(startHeight + ((float)(endHeight - startHeight) * interpolatedTime));
            view.requestLayout();
        }
    }
}
