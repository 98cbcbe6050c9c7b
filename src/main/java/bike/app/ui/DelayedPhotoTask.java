/*
 * Runnable that FacebookLogin.saveUserPhoto posts with a 100 ms delay; it starts a
 * PhotoDownloadTask for the login's activity on the thread-pool executor.
 */
package bike.app.ui;

import android.os.AsyncTask;

import bike.be.bee.task.PhotoDownloadTask;

class DelayedPhotoTask implements Runnable {
    final FacebookLogin login;

    DelayedPhotoTask(FacebookLogin login)
    {
        this.login = login;
    }

    @Override
    public void run()
    {
        // noinspection unchecked
        new PhotoDownloadTask(login.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
