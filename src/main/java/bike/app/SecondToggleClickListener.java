package bike.app;

import android.view.View;

/**
 * Forwards every click to StrutturaFragment.onButtonClick with the clicked view.
 */
class SecondToggleClickListener implements android.view.View.OnClickListener {
    final StrutturaFragment outer;

    SecondToggleClickListener(StrutturaFragment fragment) {
      this.outer = fragment;
    }

    @Override
    public void onClick(View view) {
      this.outer.onButtonClick(view);
    }
 }
