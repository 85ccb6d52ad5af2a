/*
 * Dialog click listener whose click does nothing; the activity passed to it is not stored.
 */
package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

class EventsEmptyClickListener implements DialogInterface.OnClickListener {
	
	EventsEmptyClickListener(EventsActivity activity) {
	}
	
	@Override
    public void onClick(DialogInterface dialog, int whichButton) {
	}
	
}
