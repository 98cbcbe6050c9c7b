/*
 * Any click, whatever view it came from, reports the value 1 through the intro fragment's
 * notifyListener.
 */
package bike.app;

import android.view.View;

class SelectOneClickListener implements android.view.View.OnClickListener {
    final IntroFragment owner;

    SelectOneClickListener(IntroFragment owner) {
      this.owner = owner;
    }

    @Override
    public void onClick(View view) {
      this.owner.notifyListener(Integer.valueOf(1));
    }
 }
