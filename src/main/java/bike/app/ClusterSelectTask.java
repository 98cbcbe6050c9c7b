/*
 * Carries out the selection of a map cluster item: it raises the item's marker above the others,
 * redraws its icon as selected, then either starts a GPX track download or reports the station id
 * and centres the camera on it. All the state it uses lives in MapsFragment fields, so it must run
 * after the map, the renderer and the loading dialog exist.
 */
package bike.app;

import android.os.AsyncTask;
import android.util.Log;

import bike.bee.model.RouteData;
import bike.be.bee.task.GpxDownloadTask;
import bike.app.ui.AppUtils;
import bike.app.ui.PlaceMarker;

class ClusterSelectTask implements Runnable {
    final MapsFragment mapFragment;
    final Boolean animate;
    final RouteData station;
    final PlaceMarker cluster;
    final GpxDownloadTask.GpxCallback taskListener;

    ClusterSelectTask(MapsFragment mapsFragment, PlaceMarker bikePointCluster, RouteData struttura, GpxDownloadTask.GpxCallback gpxCallback, Boolean animation) {
        mapFragment = mapsFragment;
        cluster = bikePointCluster;
        station = struttura;
        taskListener = gpxCallback;
        animate = animation;
    }

    @Override
    public void run() {
        Log.d(mapFragment.tag, "cluster selected: " + cluster.getTitle());
        // A null marker skips the z-index raise, but createMarkerBitmap still receives the null
        // marker.
        com.google.android.gms.maps.model.Marker selectedMarker = mapFragment.clusterRenderer.getMarker(cluster);
        if (selectedMarker != null) {
            selectedMarker.setZIndex(0.1f);
        }
        AppUtils.createMarkerBitmap(station, mapFragment.favoriteIds, mapFragment.context, true, selectedMarker, true);
        // Stations whose trimmed parent id reads "131" download a GPX track instead. The loading
        // dialog is shown first, and the early return skips the camera move.
        if (station.getParentId().trim().equals("131")) {
            mapFragment.loadingDialog.show();
            new GpxDownloadTask(mapFragment.context, station.getId().trim(), taskListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return;
        }
        // The untrimmed id must parse as a plain integer, or parseInt throws
        // NumberFormatException.
        mapFragment.notifyCallback(Integer.parseInt(station.getId()));
        // The target is one level above the current zoom, floored at initialZoom. At zoom 12.7 the
        // cast gives 12 and the target is 13, unless initialZoom is higher.
        int zoomTarget = (int) mapFragment.googleMap.getCameraPosition().zoom + 1;
        if (zoomTarget < MapsFragment.initialZoom) {
            zoomTarget = MapsFragment.initialZoom;
        }
        mapFragment.moveCamera(AppUtils.parseLatLng(station), zoomTarget, animate);
    }
}
