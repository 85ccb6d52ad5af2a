/*
 * Retry button for EventsHandler's network-error dialog; it runs the activity's refresh again, and
 * the handler argument is not kept.
 */
package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

class EventsRetryClickListener implements DialogInterface.OnClickListener {
	
	final EventsActivity activity;
	
	EventsRetryClickListener(EventsHandler parent, EventsActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.refresh();
	}
	
}
