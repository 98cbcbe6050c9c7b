/*
 * Levels the map after a route ends: tilt and bearing go to zero, then the camera animates back to
 * its current centre at the stored zoom truncated to a whole level.
 */
package bike.app;

class ResetMapRunnable implements Runnable {
    final StatusReceiver receiver;

    ResetMapRunnable(StatusReceiver statusReceiver) {
        receiver = statusReceiver;
    }

    @Override
    public void run() {
        receiver.mapsFragment.tilt = 0.0f;
        receiver.mapsFragment.azimuth = 0.0f;
        receiver.mapsFragment.moveCamera(receiver.mapsFragment.googleMap.getCameraPosition().target, (int) (receiver.mapsFragment.zoom), true);
    }
}
