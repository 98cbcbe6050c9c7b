/*
 * Clears the search field of the fragment reached through the outer SearchWatcher, hides the soft
 * keyboard for that field and hides the search results when tapped.
 */
package bike.app;

import android.view.View;

import bike.app.ui.AppUtils;

class ClearTextClickListener implements View.OnClickListener {

    final SearchWatcher outer;

    ClearTextClickListener(SearchWatcher o) { this.outer = o; }

    @Override
    public void onClick(View v) {
        outer.fragment.searchText.setText("");
        AppUtils.hideKeyboard(outer.fragment.context, outer.fragment.searchText);
        outer.fragment.hideSearchResults();
    }
}
