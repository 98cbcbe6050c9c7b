/*
 * Handles broadcasts for a StrutturaFragment by their "message" extra: every message is logged,
 * "back_pressed" either collapses the details panel or reports -100, and other messages, including
 * "dwn_preview_ok", cause no action.
 */
package bike.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

class PreviewReceiver extends BroadcastReceiver {
    final StrutturaFragment outer;

    PreviewReceiver(StrutturaFragment fragment) {
      this.outer = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.hasExtra("message")) {
        Log.i(StrutturaFragment.TAG + "broadcast receiver: ", intent.getExtras().getString("message"));
        String message = intent.getStringExtra("message");
        switch (message) {
        // Received and consumed with no effect, the same as an unknown message.
        case "dwn_preview_ok":
          break;
        case "back_pressed":
          // When the details panel is visible, back only collapses it.
          // Otherwise -100 is sent to leave the structure.
          if (this.outer.detailsBackground.getVisibility() == View.VISIBLE) {
            this.outer.collapseDetails();
          } else {
            this.outer.notifyStrutturaSelected(-100);
          }
          break;
        }

      }
    }
 }
