// Stand-in for Google Maps (a renderer): a marker on the map.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.g;

public class d {
    private final g map;
    private final String id;
    private final MarkerOptions options;

    public d(g map, String id, MarkerOptions options) {
        this.map = map;
        this.id = id;
        this.options = options;
    }

    public String a() {
        return id;
    }

    public LatLng b() {
        return options.position;
    }

    public String c() {
        return options.snippet;
    }

    public String d() {
        return options.title;
    }

    /** Hides this marker's info window. */
    public void e() {
        map.hideInfoWindow();
    }

    /** Shows this marker's info window, filled by the map's adapter. */
    public void f() {
        map.showInfoWindow(this);
    }
}
