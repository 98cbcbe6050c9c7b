// Stand-in for the Google Maps Android API (Marker): keeps the position, title, snippet and visibility it is given;
// draws nothing.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> map;
    private LatLng position;
    private String title, snippet;
    private boolean visible;

    /** Made by GoogleMap.addMarker, which passes its list of markers; remove() takes it out of that list. */
    public Marker(MarkerOptions options, List<Marker> map) {
        this.map = map;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        visible = options.visible;
    }

    public void remove() {
        map.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    /** A hidden marker is not tapped. */
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Nothing is drawn, so icon and z-index change nothing. */
    public void setIcon(BitmapDescriptor icon) {
    }

    public void setZIndex(float zIndex) {
    }
}
