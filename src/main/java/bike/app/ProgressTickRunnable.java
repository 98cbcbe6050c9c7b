/*
 * Posts itself again every 1000 ms on the same handler, showing MapsFragment.currentSpeed cast to
 * int followed by km/h in the fragment's infoText, and stops once active is false.
 */
package bike.app;

import android.os.Handler;

class ProgressTickRunnable implements Runnable {
    final Handler handler;
    final PercorsoFragment fragment;

    ProgressTickRunnable(PercorsoFragment fragment, Handler handler) {
      this.fragment = fragment;
      this.handler = handler;
    }

    @Override
    public void run() {
      if (this.fragment.active) {
        fragment.infoText.setText(String.format("%dkm/h",(int)MapsFragment.currentSpeed));
        handler.postDelayed(this, 1000);
      }
    }
}
