/*
 * Dialog button listener that calls activity.refresh(); the handler argument is not stored.
 */
package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

class FaqRefreshClickListener implements DialogInterface.OnClickListener {
	final ActivityFAQList activity;
	
	FaqRefreshClickListener(FaqHandler handler, ActivityFAQList activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {	
		activity.refresh();
	}

}
