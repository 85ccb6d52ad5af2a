package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

class CancelClickListener7 implements DialogInterface.OnClickListener {
	
	/**
	 * The parent is not kept. Cancelling, rather than dismissing, also runs any cancel listener on
	 * the dialog.
	 */
	CancelClickListener7(EventsHandler parent) {
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
	
}
