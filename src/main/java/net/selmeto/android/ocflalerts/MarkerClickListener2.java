package net.selmeto.android.ocflalerts;

//======================================================================================================================
class MarkerClickListener2 implements com.google.android.gms.maps.e
{
	/**
	 * The fragment argument is not kept.
	 */
	MarkerClickListener2(MapFragment mapFragment)
	{
	}

	@Override
	public void a(com.google.android.gms.maps.model.d marker)
	{
		marker.e();
	}
}
