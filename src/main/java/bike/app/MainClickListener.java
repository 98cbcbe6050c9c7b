/*
 * Click listener that keeps a MainActivity reference and does nothing when clicked.
 */
package bike.app;

import android.view.View;

class MainClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainClickListener(MainActivity a) { this.activity = a; }

    @Override public void onClick(View v) { }
}
