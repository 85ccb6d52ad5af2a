/*
 * Broadcast receiver for status intents. onReceive reads the "Status" int extra, with 4 as the
 * default when it is absent, and takes no further action. The activity argument is not kept.
 */
package net.selmeto.android.ocflalerts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//======================================================================================================================
class StatusReceiver extends BroadcastReceiver
{
	//------------------------------------------------------------------------------------------------------------------
	StatusReceiver(OCFLAlertTabsActivity activity)
	{
	}


	//------------------------------------------------------------------------------------------------------------------
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The returned value is not stored or acted on.
		intent.getIntExtra("Status", 4);
	}
}
