// Stand-in for the Google Maps Android API (Circle): keeps what the app gives it; draws nothing.
package com.google.android.gms.maps.model;

public final class Circle {
    private LatLng center;
    private double radius;
    private float strokeWidth;
    private boolean visible = true;

    /** Made by GoogleMap.addCircle. */
    public Circle(CircleOptions options) {
        center = options.center;
        strokeWidth = options.strokeWidth;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
