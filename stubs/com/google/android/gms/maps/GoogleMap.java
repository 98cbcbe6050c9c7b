// Stand-in for the Google Maps Android API (GoogleMap): keeps the shapes, camera, padding and the camera, marker-click
// and map-click listeners the app gives it; a tap on its MapView goes to the visible marker nearest to it, within a
// small touch radius, else to the map. Draws nothing and shows no info window.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_TERRAIN = 3;
    private static final float MIN_ZOOM = 2f, MAX_ZOOM = 21f;
    /** How far from a marker's point a tap still reaches it, in dp. */
    private static final int TOUCH_RADIUS_DP = 24;

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<GroundOverlay> groundOverlays = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final int[] padding = new int[4];
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private OnCameraIdleListener onCameraIdleListener;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public final Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public final Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(polygons);
        polygons.add(polygon);
        return polygon;
    }

    public final GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(groundOverlays);
        groundOverlays.add(overlay);
        return overlay;
    }

    public final TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay();
        tileOverlays.add(overlay);
        return overlay;
    }

    /** Takes every marker, circle, polyline, polygon and overlay off the map. */
    public final void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
        polygons.clear();
        groundOverlays.clear();
        tileOverlays.clear();
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), padding.clone());
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void moveCamera(CameraUpdate update) {
        CameraPosition next = update.apply(camera, view.getWidth(), view.getHeight(), padding);
        camera = new CameraPosition(next.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)), next.tilt, next.bearing);
        if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
    }

    /** Nothing is drawn, so the animation ends at once: the same as moveCamera. */
    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public final void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    /** Nothing is drawn, so the map type changes nothing. */
    public final void setMapType(int type) {
    }

    /** Nothing is drawn, so there is no location dot to show. */
    public final void setMyLocationEnabled(boolean enabled) {
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /** A tap at a point of the MapView: the visible marker nearest to it goes to the marker-click listener, else the point to the map-click listener. */
    void tap(Point point) {
        Projection projection = getProjection();
        Marker nearest = null;
        double nearestDistance = TOUCH_RADIUS_DP * view.getResources().getDisplayMetrics().density;
        for (Marker marker : markers) {
            Point at = projection.toScreenLocation(marker.getPosition());
            double distance = Math.hypot(at.x - point.x, at.y - point.y);
            if (marker.isVisible() && distance <= nearestDistance) {
                nearest = marker;
                nearestDistance = distance;
            }
        }
        if (nearest != null) {
            if (onMarkerClickListener != null) onMarkerClickListener.onMarkerClick(nearest);
        } else if (onMapClickListener != null) {
            onMapClickListener.onMapClick(projection.fromScreenLocation(point));
        }
    }

    /** Nothing is drawn, so no polygon, polyline or info window is shown: these are never told. */
    public final void setOnPolygonClickListener(OnPolygonClickListener listener) {
    }

    public final void setOnPolylineClickListener(OnPolylineClickListener listener) {
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }
}
