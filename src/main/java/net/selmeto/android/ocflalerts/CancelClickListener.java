/*
 * Dialog button listener that cancels the dialog, which also dismisses it and fires any cancel
 * listener.
 */
package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	
	CancelClickListener(AlertsListHandler owner) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
