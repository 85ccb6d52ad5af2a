/*
 * Retry button of the map's network-error dialog. It calls startDataLoad on the stored fragment to
 * repeat the network check and the access check. The handler argument is not kept.
 */
package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

//======================================================================================================================
class FragmentRetryClickListener implements DialogInterface.OnClickListener
{
	final MapFragment fragment;


	//------------------------------------------------------------------------------------------------------------------
	FragmentRetryClickListener(FragmentHandler fragmentHandler, MapFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// If the network is still down, startDataLoad shows the no-data-connection dialog instead
		// of starting a new check.
		fragment.startDataLoad();
	}
}
