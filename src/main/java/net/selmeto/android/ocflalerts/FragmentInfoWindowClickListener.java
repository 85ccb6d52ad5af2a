/*
 * Tapping a marker's info window on the map only closes that window again; nothing else about the
 * marker or the map changes.
 */
package net.selmeto.android.ocflalerts;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

//======================================================================================================================
class FragmentInfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener
{
	/**
	 * The fragment argument is not kept.
	 */
	FragmentInfoWindowClickListener(MapFragment mapFragment)
	{
	}

	@Override
	public void onInfoWindowClick(Marker marker)
	{
		marker.hideInfoWindow();
	}
}
