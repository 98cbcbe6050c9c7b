// Stand-in for the Google Maps Android API (MapView): a plain view that hands its GoogleMap to the app;
// draws nothing.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);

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
}
