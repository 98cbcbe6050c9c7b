/*
 * Calls cancel(true) on the given StructureSyncTask when the dialog it is attached to is
 * cancelled.
 */
package bike.be.bee.task;

import android.content.DialogInterface;

class TaskCancelListener implements DialogInterface.OnCancelListener {
    final StructureSyncTask task;

    TaskCancelListener(StructureSyncTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.task.cancel(true);
    }
}
