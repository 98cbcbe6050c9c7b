// Stand-in for the Google Maps Android API (LatLngBounds): a south-west / north-east box; draws nothing.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * Unlike the real constructor, this one does not throw IllegalArgumentException when the north
     * edge lies south of the south edge.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** A box whose west edge lies east of its east edge crosses the 180th meridian. */
    public boolean contains(LatLng point) {
        boolean inLng = southwest.longitude <= northeast.longitude
                ? southwest.longitude <= point.longitude && point.longitude <= northeast.longitude
                : point.longitude >= southwest.longitude || point.longitude <= northeast.longitude;
        return southwest.latitude <= point.latitude && point.latitude <= northeast.latitude && inLng;
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY, north = Double.NEGATIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY, east = Double.NEGATIVE_INFINITY;

        public Builder() {
        }

        /**
         * Uses the plain minimum and maximum longitude, so a built box never crosses the 180th
         * meridian; the real builder picks the narrower way round.
         */
        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }

        public LatLngBounds build() {
            if (south > north) throw new IllegalStateException("no included points");
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
