/*
 * OK button used by info-list dialogs. Its click handler has an empty body, so only the dialog's
 * own dismissal happens. The activity argument is not kept.
 */
package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

//======================================================================================================================
class ListNoOpClickListener implements DialogInterface.OnClickListener
{
	//------------------------------------------------------------------------------------------------------------------
	ListNoOpClickListener(ActivityInfoList activity)
	{
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
