// Stand-in for Google Maps (a renderer): marker icons.
package com.google.android.gms.maps.model;

public class b_2 {
    public static MarkerIcon a(int resourceId) {
        return new MarkerIcon(resourceId);
    }
}
