// Stand-in for the Google Maps Android API (BitmapDescriptor): wraps the icon's Bitmap; draws nothing.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    /** The icon; null for the default marker. */
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
