// Stand-in for the Google Maps Android API (MapView): a plain view that hands its GoogleMap to the app and a tap on
// it (ACTION_DOWN, then ACTION_UP at that point) to the map's marker-click or map-click listener; draws nothing.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private float downX, downY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing is saved for the stand-in map, so there is nothing to restore. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** The stand-in map holds no renderer to resume or release. */
    public void onResume() {
    }

    public void onDestroy() {
    }

    /** The map is ready at once, so the callback gets it straight away. */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    /** A touch that goes up where it went down, within the touch slop, is a tap on the map. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            map.tap(new Point(Math.round(event.getX()), Math.round(event.getY())));
        }
        return true;
    }
}
