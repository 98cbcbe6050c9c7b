// Stand-in for the Google Maps Android API (Circle): keeps what the app gives it; draws nothing.
package com.google.android.gms.maps.model;

public final class Circle {
    private LatLng center;
    private double radius;
    private boolean visible = true;

    /** Made by GoogleMap.addCircle. */
    public Circle(CircleOptions options) {
        center = options.center;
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

    /** Nothing is drawn, so the stroke width changes nothing. */
    public void setStrokeWidth(float width) {
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
