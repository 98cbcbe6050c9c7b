/*
 * One clusterable map point with a fixed position, title and marker icon, as the ClusterItem
 * interface requires. The snippet stays empty because nothing assigns it, and icon is null
 * whenever the caller passes null.
 */
package bike.app.ui;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class PlaceMarker implements ClusterItem {

    private LatLng position;
    private String title = "";
    private String snippet = "";
    private com.google.android.gms.maps.model.BitmapDescriptor icon = null;

    public PlaceMarker(double lat, double lng, String title, com.google.android.gms.maps.model.BitmapDescriptor icon) {
        this.position = new LatLng(lat, lng);
        this.title = title;
        this.icon = icon;
    }

    //***********************************
    // Cluster interface methods
    //***********************************

    @Override
    public String getSnippet() {
        return this.snippet;
    }

    public com.google.android.gms.maps.model.BitmapDescriptor getIcon() {
        return this.icon;
    }

    @Override
    public LatLng getPosition() {
        return this.position;
    }

    @Override
    public String getTitle() {
        return this.title;
    }
}
