// Stand-in for the Google Maps Android API (BitmapDescriptorFactory): wraps the Bitmap; draws nothing.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }

    /** The map's own pin: there is no bitmap to keep, whatever the hue. */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(null);
    }
}
