/*
 * Starts a structure sync task with the activity's context on the thread pool executor, so it can
 * run alongside other async tasks instead of queueing on the serial default executor.
 */
package bike.app;

import android.os.AsyncTask;

import bike.be.bee.task.StructureSyncTask;

class FetchTaskRunnable implements Runnable {

    final MainActivity activity;

    FetchTaskRunnable(MainActivity a) { this.activity = a; }

    @Override
    public void run() {
        new StructureSyncTask(activity.context, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
