/*
 * Closes a marker's info window when the user taps it, with no other action.
 */
package net.selmeto.android.ocflalerts;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class InfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {

    InfoWindowClickListener(MapListFragment f) {
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        marker.hideInfoWindow();
    }
}
