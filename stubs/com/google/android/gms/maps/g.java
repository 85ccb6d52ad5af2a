// Stand-in for Google Maps (a renderer): the map, keeping its markers, type, camera and listeners.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class g {
    private final MapView view;
    private final MapSettings settings = new MapSettings();
    private final ArrayList<com.google.android.gms.maps.model.d> markers = new ArrayList<com.google.android.gms.maps.model.d>();
    private int nextMarkerId = 0;
    private int mapType = 1;
    private boolean myLocation = false;
    private d infoWindowAdapter;
    private e infoWindowClickListener;
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2.0F;

    g(MapView view) {
        this.view = view;
    }

    /** Adds a marker. */
    public com.google.android.gms.maps.model.d a(MarkerOptions options) {
        com.google.android.gms.maps.model.d marker = new com.google.android.gms.maps.model.d(this, "m" + (nextMarkerId++), options);
        markers.add(marker);
        return marker;
    }

    /** The markers on the map, for a look at what it shows. */
    public List<com.google.android.gms.maps.model.d> markers() {
        return markers;
    }

    /** Removes every marker and any info window. */
    public void a() {
        markers.clear();
        view.hideInfoWindow();
    }

    /** Map type: 1 street, 4 satellite. */
    public int b() {
        return mapType;
    }

    public void a(int type) {
        mapType = type;
    }

    /** Maximum zoom level. */
    public float c() {
        return 21.0F;
    }

    public MapSettings d() {
        return settings;
    }

    public void a(d adapter) {
        infoWindowAdapter = adapter;
    }

    public void a(e listener) {
        infoWindowClickListener = listener;
    }

    /** My-location layer. */
    public void a(boolean enabled) {
        myLocation = enabled;
    }

    /** Moves the camera. */
    public void a(CameraMove move) {
        target = move.target;
        if (!Float.isNaN(move.zoom)) {
            zoom = Math.min(move.zoom, c());
        }
    }

    /** Animates the camera; with nothing drawn, it arrives at once. */
    public void a(CameraMove move, int durationMs, CameraCallback callback) {
        a(move);
    }

    public void showInfoWindow(final com.google.android.gms.maps.model.d marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.a(marker);
            if (window == null) {
                window = infoWindowAdapter.b(marker);
            }
        }
        if (window != null) {
            window.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (infoWindowClickListener != null) {
                        infoWindowClickListener.a(marker);
                    }
                }
            });
            view.showInfoWindow(window);
        }
    }

    public void hideInfoWindow() {
        view.hideInfoWindow();
    }
}
