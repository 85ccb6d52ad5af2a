/*
 * Retry button of the info list's network-error dialog. It calls refresh on the stored activity,
 * and the handler argument is not kept.
 */
package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

//======================================================================================================================
class InfoRetryClickListener implements DialogInterface.OnClickListener
{
	final ActivityInfoList activity;


	//------------------------------------------------------------------------------------------------------------------
	InfoRetryClickListener(InfoListHandler handler, ActivityInfoList activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.refresh();
	}
}
