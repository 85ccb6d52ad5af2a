// Stand-in for Google Maps (a renderer): the map's UI settings.
package com.google.android.gms.maps;

public class UiSettings {
    private boolean zoomControls = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }
}
