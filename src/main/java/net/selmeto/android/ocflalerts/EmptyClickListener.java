/*
 * Dialog button listener that does nothing; the alert dialog still dismisses itself after the tap.
 */
package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {

	EmptyClickListener(AlertsListFragment fragment) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
