package bike.app;

class ResetMapRunnable implements Runnable {
    final StatusReceiver structureTask;

    ResetMapRunnable(StatusReceiver statusReceiver) {
        structureTask = statusReceiver;
    }

    @Override
    public void run() {
        // Tilt and azimuth are cleared before moveCamera. Zoom is truncated, so 15.6 becomes 15.
        structureTask.mapsFragment.tilt = 0.0f;
        structureTask.mapsFragment.azimuth = 0.0f;
        structureTask.mapsFragment.moveCamera(structureTask.mapsFragment.googleMap.getCameraPosition().target, (int) (structureTask.mapsFragment.zoom), true);
    }
}
