/*
 * Each click closes the route view through closePercorso, the same call a back_pressed broadcast
 * triggers.
 */
package bike.app;

import android.view.View;

class PercorsoExitListener implements View.OnClickListener {
    final PercorsoFragment fragment;

    PercorsoExitListener(PercorsoFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
      this.fragment.closePercorso();
    }
 }
