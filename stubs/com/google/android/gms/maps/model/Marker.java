// Stand-in for Google Maps (a renderer): a marker on the map.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public class Marker {
    private final GoogleMap map;
    private final String id;
    private final MarkerOptions options;

    public Marker(GoogleMap map, String id, MarkerOptions options) {
        this.map = map;
        this.id = id;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public String getTitle() {
        return options.title;
    }

    public void hideInfoWindow() {
        map.hideInfoWindow();
    }

    /** Shows this marker's info window, filled by the map's adapter. */
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}
