/*
 * Finishes collapsing the search UI once an animation ends. It hides the results list, clears the
 * query text, optionally opens one bee point, and then lets the fragment refresh search
 * visibility.
 */
package bike.app;

import android.view.View;
import android.view.animation.Animation;

class SearchCollapseAnimationListener implements Animation.AnimationListener{
    final MapsFragment fragment;
    final int position;

    SearchCollapseAnimationListener(MapsFragment fragment, int position) { //position: indice del risultato da mostrare, -1 se nessuno
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.searchRecycler.setVisibility(View.GONE); // nascondo la recycler view
        fragment.searchText.setText("");
        if(position>-1){ // -1: nessun risultato da mostrare
            // position indexes both beePointArray and the database lookup by id, so it must be a
            // valid array index and a matching stored id.
            fragment.showBeePoint(fragment.beePointArray[position], new StructureDbHelper(fragment.getActivity()).findById(position), false);
        }
        fragment.updateSearchVisibility();

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
