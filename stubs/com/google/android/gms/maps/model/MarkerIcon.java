// Stand-in for Google Maps (a renderer): a marker icon, by drawable id.
package com.google.android.gms.maps.model;

public class MarkerIcon {
    final int resourceId;

    MarkerIcon(int resourceId) {
        this.resourceId = resourceId;
    }
}
