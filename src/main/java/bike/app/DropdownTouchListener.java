/*
 * On any touch of the dropdown view, clears the selected marker, sends code -101 to the fragment's
 * callback and builds a one-line dropdown adapter from the fragment's log text.
 */
package bike.app;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

class DropdownTouchListener implements View.OnTouchListener {

    final MapsFragment fragment;

    DropdownTouchListener(MapsFragment f) { this.fragment = f; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.selectMarker(null);
        fragment.notifyCallback(-101);
        // The log text is split on commas, so "a,b" yields the two items "a" and "b".
        String[] infos = fragment.logBuilder.toString().split(",");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(fragment.context,
                android.R.layout.simple_dropdown_item_1line, infos);
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
