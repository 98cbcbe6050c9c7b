// Stand-in for the Google Maps Android API (PatternItem): the element type of a stroke pattern list; draws nothing.
package com.google.android.gms.maps.model;

public class PatternItem {
}
