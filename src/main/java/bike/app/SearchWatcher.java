/*
 * Runs a search on every edit of the fragment's search field and drives the results list from it.
 * Non-empty text is first matched against the fragment's filter names to pick a filter index, then
 * passed with that index to StructureDbHelper.search. The results feed a reused or new
 * SearchAdapter. Empty text hides the results, and each edit ends by updating the fragment's
 * search button visibility.
 */
package bike.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.regex.Pattern;

import bike.bee.model.RouteData;
import bike.app.ui.SearchAdapter;

class SearchWatcher implements TextWatcher {
    final MapsFragment fragment;

    SearchWatcher(MapsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // 9999 is what search receives when no filter name matches the typed text.
        Integer idFilterString = 9999;
        if (charSequence.length() > 0) { // se c'è un testo fai la ricerca

            for (int y = 0; y < fragment.filterNames.size(); y++) {
                String filtriStringa = fragment.filterNames.get(y).toLowerCase();
                // This is a whole-word, case-insensitive match, with the query quoted so regex
                // symbols count as literals. For example, typing "shop" matches a filter "Bike
                // Shop" but not "Workshop". Because of the break, the first matching index wins.
                if (filtriStringa.matches(".*\\b" + Pattern.quote(charSequence.toString().toLowerCase()) + "\\b.*")) {
                    Log.d(fragment.tag, "trovato id: " + y + "  string= " + fragment.filterNames.get(y).toLowerCase());
                    idFilterString = y;
                    break;
                }
            }
            //trovare quale titolo più simile
            StructureDbHelper db = new StructureDbHelper(fragment.context);
            final ArrayList<RouteData> filteredResults = db.search(charSequence.toString(), idFilterString);

            if (filteredResults.size() > 0) { //se ci sono risultati li mostro
                fragment.cancelSearchButton.setVisibility(View.VISIBLE);
                fragment.cancelSearchButton.setOnClickListener(new ClearTextClickListener(this));

                // The adapter is reused only if it exists and is still attached to the recycler;
                // otherwise a new one is built and attached.
                if (fragment.resultsAdapter != null && fragment.searchRecycler.getAdapter() != null) { //se l'adapter è già stato creato
                    fragment.resultsAdapter.setItems(filteredResults);
                } else {
                    fragment.resultsAdapter = new SearchAdapter(filteredResults, fragment.getActivity(), fragment.itemListener);
                    fragment.searchRecycler.setAdapter(fragment.resultsAdapter);
                }
                if (fragment.searchRecycler.getVisibility() == View.GONE) { //se la lista dei risultati era chiusa apro con animazione
                    TransitionManager.beginDelayedTransition(fragment.mapContainer, new Fade());
                    fragment.searchRecycler.setVisibility(View.VISIBLE);
                }
                fragment.searchRecycler.setClickable(true);
            } else { //svuoto la recyclerview anche se era già vuota
                fragment.searchRecycler.setClickable(false);
                // An empty list is pushed to an existing adapter so rows from the previous query
                // disappear.
                filteredResults.clear();
                if (fragment.resultsAdapter != null) {
                    fragment.resultsAdapter.setItems(filteredResults);
                }
            }
        } else {
            fragment.hideSearchResults();
        }
        fragment.updateSearchVisibility(); //mostra nascondi bottoni in base alla ricerca

    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
