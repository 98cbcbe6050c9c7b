package bike.app;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLngBounds;

import bike.app.ui.AppUtils;

class ZoomToBoundsRunnable implements Runnable {
    final LatLngBounds bounds;
    final MapsFragment.GpxLoadTask mapHolder;

    ZoomToBoundsRunnable(MapsFragment.GpxLoadTask gpxLoadTask, LatLngBounds latLngBounds) {
        mapHolder = gpxLoadTask;
        bounds = latLngBounds;
    }

    @Override
    public void run() {
        // This acts only while the loading dialog is still up, so a dismissed dialog cancels the
        // fit. The bounds, if any, get 80 dp of padding, converted to pixels.
        if (mapHolder.mapsFragment.loadingDialog.isShowing()) {
            mapHolder.mapsFragment.loadingDialog.dismiss();
            if (bounds == null) return;
            CameraUpdate u = CameraUpdateFactory.newLatLngBounds(bounds, AppUtils.dpToPx(80, mapHolder.mapsFragment.context));
            mapHolder.mapsFragment.googleMap.animateCamera(u);
        }
    }
}
