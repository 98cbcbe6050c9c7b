/*
 * Receives in-app broadcasts carrying a "message" extra and applies them to the map fragment:
 * reload points, show favorites, clear the selected marker, or switch route mode on or off. The
 * string is first mapped to a small code, then a chain of ifs acts on that code.
 */
package bike.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Objects;

class StatusReceiver extends BroadcastReceiver {
        final MapsFragment mapsFragment;

        StatusReceiver(MapsFragment mapsFragment) {
            this.mapsFragment = mapsFragment;
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("message")) {
                Bundle bundle = intent.getExtras();
                Log.i(this.mapsFragment.tag + "broadcast receiver", bundle.getString("message"));
                // 65535 is char's largest value and is kept for unmatched messages, which then
                // match no branch below and do nothing.
                char c = 65535;
                // A non-string or null "message" value makes getStringExtra return null, and
                // switching on null throws NullPointerException.
                switch (intent.getStringExtra("message")) {
                    case "dwn_strutt_ok":
                        c = 0;
                        break;
                    case "no_internet":
                        c = 1;
                        break;
                    case "show_preferiti":
                        c = 2;
                        break;
                    case "unselect_marker":
                        c = 3;
                        break;
                    case "percorso_on":
                        c = 4;
                        break;
                    case "percorso_end":
                        c = 5;
                        break;
                }
                // Code 0 (points downloaded) reloads the points and confirms with a short toast.
                if (c == 0) {
                    this.mapsFragment.loadBeePoints();
                    Toast.makeText(this.mapsFragment.getActivity(), this.mapsFragment.getString(R.string.strutture_aggiornate), Toast.LENGTH_SHORT).show();
                } else if (c != 1) {
                    if (c == 2) {
                        this.mapsFragment.loadFavorites();
                    } else if (c != 3) {
                        // Route start: keepScreenOn is set before updateUserLocation reads it. The
                        // search bar is hidden, zoom is reset to initialZoom, and the display is
                        // kept awake. requireNonNull throws if there is no activity.
                        if (c == 4) {
                            this.mapsFragment.keepScreenOn = true;
                            this.mapsFragment.searchLayout.setVisibility(View.GONE);
                            this.mapsFragment.zoom = MapsFragment.initialZoom;
                            this.mapsFragment.updateUserLocation(this.mapsFragment.keepScreenOn, false);
                            Objects.requireNonNull(this.mapsFragment.getActivity()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            this.mapsFragment.addTileOverlay();
                        } else if (c == 5) {
                            this.mapsFragment.keepScreenOn = false;
                            // The camera reset waits 500 ms; tilt and bearing are zeroed only when
                            // it runs.
                            new Handler().postDelayed(new ResetMapRunnable(this), 500L);
                            this.mapsFragment.searchLayout.setVisibility(View.VISIBLE);
                            this.mapsFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                    } else {
                        // Code 3 clears the selection by passing null to selectMarker.
                        this.mapsFragment.selectMarker(null);
                    }
                }
            }
        }
    }
