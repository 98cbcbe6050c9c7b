/*
 * Re-centres the map on the user when the centre button is tapped, first running a scale-and-alpha
 * animation that starts from the button's current alpha.
 */
package bike.app;

import android.view.View;

import bike.app.ui.AnimationFactory;

class FadeClickListener implements View.OnClickListener {

    final LocationSuccessListener outer;

    FadeClickListener(LocationSuccessListener o) { this.outer = o; }

    @Override
    public void onClick(View v) {
        float s = v.getAlpha();
        new AnimationFactory().animateScaleAndAlpha(v, 600, 0.5f, 1.0f, s, true);
        // The zoom to use is initialZoom while keepScreenOn is set, clusterZoom otherwise.
        if (outer.fragment.keepScreenOn) outer.fragment.zoom = MapsFragment.initialZoom;
        else outer.fragment.zoom = MapsFragment.clusterZoom;
        outer.fragment.updateUserLocation(true, false);
    }
}
