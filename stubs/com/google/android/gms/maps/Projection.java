// Stand-in for the Google Maps Android API (Projection): Web Mercator over a 256-px tile world, from the
// camera and the map view's size at the time it was taken; draws nothing.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    static final int TILE = 256;

    private final double targetX, targetY, world;
    private final int width, height, centreX, centreY;

    /** The camera target sits at the centre of the view less the map's padding (left, top, right, bottom). */
    Projection(CameraPosition camera, int width, int height, int[] padding) {
        targetX = worldX(camera.target.longitude);
        targetY = worldY(camera.target.latitude);
        world = TILE * Math.pow(2, camera.zoom);
        this.width = width;
        this.height = height;
        centreX = padding[0] + (width - padding[0] - padding[2]) / 2;
        centreY = padding[1] + (height - padding[1] - padding[3]) / 2;
    }

    /** Longitude as a fraction of the world's width, 0 at -180. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world's height, 0 at the top (about 85.05 N). */
    static double worldY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double latitude(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
    }

    public Point toScreenLocation(LatLng location) {
        double dx = worldX(location.longitude) - targetX;
        dx -= Math.floor(dx + 0.5); // the nearest copy of the world
        return new Point((int) Math.round(centreX + dx * world),
                (int) Math.round(centreY + (worldY(location.latitude) - targetY) * world));
    }

    public LatLng fromScreenLocation(Point point) {
        double y = Math.max(0, Math.min(1, targetY + (point.y - centreY) / world));
        return new LatLng(latitude(y), (targetX + (point.x - centreX) / world) * 360 - 180);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLngBounds bounds = width >= world
                ? new LatLngBounds(new LatLng(nearLeft.latitude, -180), new LatLng(farLeft.latitude, 180))
                : new LatLngBounds(new LatLng(nearLeft.latitude, nearLeft.longitude), new LatLng(farRight.latitude, farRight.longitude));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
