/*
 * Passes each click, with its view, straight to StrutturaFragment.onViewClick and does nothing
 * else itself.
 */
package bike.app;

import android.view.View;

class ToggleClickListener implements android.view.View.OnClickListener {
   final StrutturaFragment outer;

   ToggleClickListener(StrutturaFragment fragment) {
      this.outer = fragment;
   }

   @Override
   public void onClick(View view) {
      this.outer.onViewClick(view);
   }
}
