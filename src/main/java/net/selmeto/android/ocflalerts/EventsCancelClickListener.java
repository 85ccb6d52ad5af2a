/*
 * Cancel button for EventsHandler's network-error dialog; it only cancels the dialog, and the
 * handler argument is not kept.
 */
package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

class EventsCancelClickListener implements DialogInterface.OnClickListener {
	
	EventsCancelClickListener(EventsHandler parent) {
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
	
}
