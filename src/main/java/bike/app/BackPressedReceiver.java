/*
 * Relays broadcasts to a PercorsoFragment: an intent whose "message" extra is "back_pressed" makes
 * the fragment run closePercorso, any other message is only logged, and an intent without that
 * extra is ignored.
 */
package bike.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class BackPressedReceiver extends BroadcastReceiver {
    final PercorsoFragment fragment;

    BackPressedReceiver(PercorsoFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.hasExtra("message")) {
        Log.i(PercorsoFragment.TAG + "broadcast receiver", intent.getExtras().getString("message"));
        String message = intent.getStringExtra("message");
        switch (message) {
        case "back_pressed":
          this.fragment.closePercorso();
          break;
        }

      }
    }
 }
