// Stand-in for the Google Maps Android API (CameraUpdate): a camera move that GoogleMap applies; draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * The camera after this update, for a map view of width x height pixels with the map's padding
     * (left, top, right, bottom). Bounds are centred, with the largest zoom that fits them inside the
     * padded view less the given padding on each side.
     */
    CameraPosition apply(CameraPosition camera, int width, int height, int[] mapPadding) {
        if (position != null) return position;
        if (width == 0 || height == 0) {
            throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0.");
        }
        double west = Projection.worldX(bounds.southwest.longitude);
        double east = Projection.worldX(bounds.northeast.longitude);
        if (east < west) east += 1;
        double north = Projection.worldY(bounds.northeast.latitude);
        double south = Projection.worldY(bounds.southwest.latitude);
        double fitWidth = Math.max(1, width - mapPadding[0] - mapPadding[2] - 2 * padding);
        double fitHeight = Math.max(1, height - mapPadding[1] - mapPadding[3] - 2 * padding);
        double scale = Math.min(fitWidth / (east - west), fitHeight / (south - north));
        LatLng centre = new LatLng(Projection.latitude((north + south) / 2), (west + east) / 2 * 360 - 180);
        return new CameraPosition(centre, (float) (Math.log(scale / Projection.TILE) / Math.log(2)), camera.tilt, camera.bearing);
    }
}
