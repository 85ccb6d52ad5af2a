/*
 * OK button of the map's no-data-connection dialog. Its click handler has an empty body, so only
 * the dialog's own dismissal happens. The fragment argument is not kept.
 */
package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

//======================================================================================================================
class FragmentNoOpClickListener implements DialogInterface.OnClickListener
{
	//------------------------------------------------------------------------------------------------------------------
	FragmentNoOpClickListener(MapFragment fragment)
	{
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
