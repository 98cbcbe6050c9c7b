package bike.app;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import bike.bee.model.RouteData;
import bike.app.ui.AnimationFactory;
import bike.app.ui.AppUtils;
import bike.app.ui.PlaceMarker;

class MarkerLoader implements Runnable { //esegue il renderer per mettere a schermo i beepoints
    final MapsFragment fragment;
    final StructureDbHelper dbHelper;

    MarkerLoader(MapsFragment fragment, StructureDbHelper dbHelper) {
        this.fragment = fragment;
        this.dbHelper = dbHelper;
    }

    /**
     * Markers are rebuilt only when beePoints is non-empty. The cluster calls, the renderer reset
     * and the helper's close run in every case.
     */
    @Override
    public void run() {
        if (fragment.beePoints != null && fragment.beePoints.size() > 0) {

            fragment.clusterManager.clearItems(); //leva tutti i marker
            PlaceMarker markerRicavato;
            for(int i=0; i<fragment.beePoints.size(); i++) { //costruisco tutti i marker e li inserisco nel clusterManager
                RouteData punto=fragment.beePoints.get(i);
                // The id must parse as an integer and be a valid index into beePointArray.
                // Otherwise this throws and the remaining points are skipped.
                int id = Integer.parseInt(punto.getId());
                Bitmap markerIcon = AppUtils.createMarkerBitmap(punto, fragment.favoriteIds, fragment.context, false, null, false);
                markerRicavato = new PlaceMarker(AppUtils.parseLatLng(punto).latitude, AppUtils.parseLatLng(punto).longitude,
                        punto.getName(), BitmapDescriptorFactory.fromBitmap(markerIcon));

                // se uno di questi punti aveva già un marker lo cancello
                if(fragment.beePointArray[id]==null){ //se è vuoto lo metto
                    fragment.beePointArray[id] = markerRicavato;
                }else{ // se c'era qualcosa cancello quello vecchio e inserisco il nuovo
                    // Before its slot is overwritten, the earlier marker for this id goes to
                    // clusterManager.removeItem, so each slot keeps only the latest marker.
                    fragment.clusterManager.removeItem(fragment.beePointArray[id]);
                    fragment.beePointArray[id] = markerRicavato;
                }
                fragment.clusterManager.addItem(markerRicavato); //lo metto direttamente nel cluster
            }


        }
        fragment.clusterManager.cluster();
        fragment.clusterRenderer=fragment.new BeePointRenderer(fragment.context, fragment.googleMap, fragment.clusterManager);
        fragment.clusterManager.setRenderer(fragment.clusterRenderer);
        // The helper is closed here, so the instance passed in must not be used after run.
        dbHelper.close();

        //se il layout di ricerca è nascosto lo faccio comparire con l'animazione

        if(fragment.searchLayout.getVisibility()==View.GONE){
            fragment.searchLayout.setVisibility(View.VISIBLE);
            Animation animSlideUp = new AnimationFactory().slideUp(600);
            animSlideUp.setInterpolator(new OvershootInterpolator());
            fragment.searchLayout.setAnimation(animSlideUp);
            fragment.centerMapsButton.setAnimation(new AnimationFactory().fadeIn(fragment.centerMapsButton,400));
            animSlideUp.setAnimationListener(new FadeInAnimationListener(this));
        }
    }
}
