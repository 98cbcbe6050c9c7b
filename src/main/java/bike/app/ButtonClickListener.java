/*
 * Forwards every click, with the clicked view, to StrutturaFragment.onButtonClick and keeps no
 * state of its own.
 */
package bike.app;

import android.view.View;

class ButtonClickListener implements android.view.View.OnClickListener {
    final StrutturaFragment outer;

    ButtonClickListener(StrutturaFragment fragment) {
      this.outer = fragment;
    }

    @Override
    public void onClick(View view) {
      this.outer.onButtonClick(view);
    }
 }
