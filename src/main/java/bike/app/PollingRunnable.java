/*
 * Periodic check, run once per tick, that looks for nearby stored routes every popupThreshold runs
 * and posts a popup interaction when exactly one is found.
 */
package bike.app;

import java.util.ArrayList;

import bike.bee.model.RouteData;
import bike.app.ui.AppUtils;

class PollingRunnable implements Runnable {

    final MapsFragment fragment;

    PollingRunnable(MapsFragment fragment) { this.fragment = fragment; }

    @Override
    public void run() {
        // After a query the counter is reset to 0 and then incremented to 1. If popupThreshold
        // were 5, the next query would come 5 runs later.
        if (fragment.counterStart == MapsFragment.popupThreshold) {
            StructureDbHelper db = new StructureDbHelper(fragment.context);
            // The arguments 100 and false are passed to listNearby as they stand; a null result
            // leaves the counter unreset.
            ArrayList<RouteData> nearby = db.listNearby(100, false);
            if (nearby != null) {
                if (nearby.size() == 1) {
                    // Exactly one nearby result is needed. Its trimmed id must parse as an int,
                    // or NumberFormatException is thrown.
                    AppUtils.postInteraction(fragment.context, -1009, Integer.parseInt(nearby.get(0).getId().trim()));
                    // Marks that a popup request has been posted for the fragment to act on.
                    fragment.popupPending = true;
                }
                fragment.counterStart = 0;
            }
        }
        fragment.counterStart++;
    }
}
