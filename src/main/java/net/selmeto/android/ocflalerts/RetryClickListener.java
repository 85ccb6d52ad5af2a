package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	final AlertsListFragment activity;

	RetryClickListener(AlertsListHandler owner, AlertsListFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Starts a new alerts refresh; the owner handler is not kept.
		activity.refreshAlerts();
	}
}
