// Stand-in for Google Maps (a renderer): the map's UI settings.
package com.google.android.gms.maps;

public class MapSettings {
    private boolean zoomControls = true;

    /** Zoom controls on or off. */
    public void a(boolean enabled) {
        zoomControls = enabled;
    }
}
