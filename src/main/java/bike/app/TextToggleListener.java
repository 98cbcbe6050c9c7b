package bike.app;

import android.text.Spanned;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.view.View;

/**
 * Swaps orarioText between the two texts and records the shown one in todayShown. The label becomes
 * chiudi when todayShown turns false and vedi_tutto when it turns true.
 */
class TextToggleListener implements View.OnClickListener {
   final Spanned weekText;
   final Spanned todayText;
   final StrutturaFragment outer;

   TextToggleListener(StrutturaFragment fragment, Spanned weekText, Spanned todayText) {
      this.outer = fragment;
      this.weekText = weekText;
      this.todayText = todayText;
   }

   @Override
   public void onClick(View view) {
      // The transition must begin before setText so the size change animates over 200 ms.
      TransitionManager.beginDelayedTransition(this.outer.scrollLayout, (new ChangeBounds()).setDuration(200L));
      if (this.outer.todayShown) {
         this.outer.orarioText.setText(this.weekText);
         this.outer.todayShown = false;
         this.outer.viewAllText.setText(this.outer.getString(R.string.chiudi));
      } else {
         this.outer.orarioText.setText(this.todayText);
         this.outer.todayShown = true;
         this.outer.viewAllText.setText(this.outer.getString(R.string.vedi_tutto));
      }
   }
}
