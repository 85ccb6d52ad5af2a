/*
 * Negative button of the map's network-error dialog. It cancels the dialog and does nothing else,
 * and the handler passed to the constructor is not kept.
 */
package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

//======================================================================================================================
class FragmentCancelClickListener implements DialogInterface.OnClickListener
{
	//------------------------------------------------------------------------------------------------------------------
	FragmentCancelClickListener(FragmentHandler fragmentHandler)
	{
	}


	//------------------------------------------------------------------------------------------------------------------
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// cancel() also calls any cancel listener set on the dialog before it dismisses it.
		dialog.cancel();
	}
}
