package bike.app;

import android.text.Spanned;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.view.View;

/**
 * Swaps orarioText between the two texts and records the shown one in openFlag. The label becomes
 * chiudi when openFlag turns false and vedi_tutto when it turns true.
 */
class TextToggleListener implements View.OnClickListener {
   final Spanned collapsedText;
   final Spanned expandedText;
   final StrutturaFragment outer;

   TextToggleListener(StrutturaFragment fragment, Spanned collapsedText, Spanned expandedText) {
      this.outer = fragment;
      this.collapsedText = collapsedText;
      this.expandedText = expandedText;
   }

   @Override
   public void onClick(View view) {
      // The transition must begin before setText so the size change animates over 200 ms.
      TransitionManager.beginDelayedTransition(this.outer.scrollLayout, (new ChangeBounds()).setDuration(200L));
      if (this.outer.openFlag) {
         this.outer.orarioText.setText(this.collapsedText);
         this.outer.openFlag = false;
         this.outer.viewAllText.setText(this.outer.getString(R.string.chiudi));
      } else {
         this.outer.orarioText.setText(this.expandedText);
         this.outer.openFlag = true;
         this.outer.viewAllText.setText(this.outer.getString(R.string.vedi_tutto));
      }
   }
}
