/*
 * Reacts to broadcast status messages for the main activity. It loads every stored route row and
 * uses "at least two rows" as the test for having enough local data to show the map. It starts a
 * structure download or shows a no-internet dialog when there is not enough. Messages without a
 * "message" extra, or with an unknown value, are ignored.
 */
package bike.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import bike.map.view.dialog.NoInternetDialog;
import bike.bee.model.RouteData;
import bike.be.bee.task.StructureSyncTask;

class MessageReceiver extends BroadcastReceiver {

    final MainActivity activity;

    MessageReceiver(MainActivity a) { this.activity = a; }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("message")) {
            Log.i(MainActivity.TAG + "broadcast receiver", intent.getExtras().getString("message"));
            String msg = intent.getStringExtra("message");
            // The database is opened for every message, including those that do not use the data.
            StructureDbHelper db = new StructureDbHelper(context);
            ArrayList<RouteData> data = db.getAll();
            switch (msg) {
                case ("user_ID_ok"):
                    if (activity.infoText.getVisibility() == View.GONE) activity.infoText.setVisibility(View.VISIBLE);
                    // With two or more stored rows the map is shown; with none or one, the info
                    // text changes and a structure sync starts, whose completion is expected to
                    // come back as dwn_strutt_ok.
                    if (data != null && data.size() >= 2) activity.showMapWithDelay(true);
                    else {
                        activity.infoText.setText(R.string.connessione_server);
                        // start download
                        new StructureSyncTask(context, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    db.close();
                    break;
                case ("no_internet"):
                    // avviso no internet available
                    activity.infoText.setText(R.string.no_connessione_alert);
                    // Without a network the dialog appears only when fewer than two rows are
                    // stored; otherwise the map is shown from local data.
                    if (data == null || data.size() < 2)
                        new NoInternetDialog(activity.activity, "Info", activity.getString(R.string.riprova_piu_tardi), true).show();
                    else activity.showMapWithDelay(true);
                    break;
                case ("reset_app"):
                    Log.d(MainActivity.TAG, "reset: " + activity.preferences.getString("ID_USER"));
                    // Map and menu are hidden before the connection check restarts the start-up
                    // flow.
                    activity.hideMapFragment();
                    activity.hideMenuFragment();
                    activity.checkConnectionAndStart();
                    break;
                case ("dwn_strutt_ok"):
                    activity.showMapWithDelay(true);
                    // mostra mappa
                    break;
            }
        }
    }
}
