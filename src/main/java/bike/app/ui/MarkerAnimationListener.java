package bike.app.ui;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

/**
 * Grows a marker icon with the animated value (a scale factor): each frame draws the icon scaled
 * about its bottom centre, where the marker is anchored, and sets it on the marker.
 */
class MarkerAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final Bitmap bitmap;
    final RectF rectF;
    final float width;
    final float height;
    final Rect srcRect;
    final Marker marker;

    MarkerAnimationListener(Boolean selected, Bitmap bitmap, RectF rectF, float width, float height, Rect srcRect, Marker marker) {
        this.bitmap = bitmap;
        this.rectF = rectF;
        this.width = width;
        this.height = height;
        this.srcRect = srcRect;
        this.marker = marker;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        Bitmap frame = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(frame);
        rectF.set(width * (1 - scale) / 2, height * (1 - scale), width * (1 + scale) / 2, height);
        canvas.drawBitmap(bitmap, srcRect, rectF, null);
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(frame));
    }
}
