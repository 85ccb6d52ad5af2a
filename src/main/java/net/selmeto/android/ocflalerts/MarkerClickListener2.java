package net.selmeto.android.ocflalerts;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

//======================================================================================================================
class MarkerClickListener2 implements GoogleMap.OnInfoWindowClickListener
{
	/**
	 * The fragment argument is not kept.
	 */
	MarkerClickListener2(MapFragment mapFragment)
	{
	}

	@Override
	public void onInfoWindowClick(Marker marker)
	{
		marker.hideInfoWindow();
	}
}
