/*
 * Dialog button listener that starts a new alert refresh on the given fragment each time the
 * button is tapped.
 */
package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	final AlertsListFragment fragment;

	RetryClickListener(AlertsListHandler owner, AlertsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.refreshAlerts();
	}
}
