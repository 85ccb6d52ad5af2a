// Stand-in for Google Maps (a renderer): the map, keeping its markers, type, camera and listeners.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    /** The info window adapter: the whole window, or else its contents. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    /** The callback of a camera animation (the app passes none). */
    public interface CancelableCallback {
    }

    private final MapView view;
    private final UiSettings settings = new UiSettings();
    private final ArrayList<Marker> markers = new ArrayList<Marker>();
    private int nextMarkerId = 0;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocation = false;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2.0F;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, "m" + (nextMarkerId++), options);
        markers.add(marker);
        return marker;
    }

    /** The markers on the map, for a look at what it shows. */
    public List<Marker> markers() {
        return markers;
    }

    /** Removes every marker and any info window. */
    public void clear() {
        markers.clear();
        view.hideInfoWindow();
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public float getMaxZoomLevel() {
        // Fixed at 21 in this stub. In the library, the maximum depends on the map type and the
        // location shown.
        return 21.0F;
    }

    public UiSettings getUiSettings() {
        return settings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only stores the flag. The library throws a SecurityException when no location permission
        // has been granted.
        myLocation = enabled;
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        if (!Float.isNaN(update.zoom)) {
            zoom = Math.min(update.zoom, getMaxZoomLevel());
        }
    }

    /** With nothing drawn, the camera arrives at once. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        // Moves at once and ignores the duration and callback. The library animates over the
        // duration and calls onFinish or onCancel, which this stub's callback interface lacks.
        moveCamera(update);
    }

    public void showInfoWindow(final Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window != null) {
            window.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (infoWindowClickListener != null) {
                        infoWindowClickListener.onInfoWindowClick(marker);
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
