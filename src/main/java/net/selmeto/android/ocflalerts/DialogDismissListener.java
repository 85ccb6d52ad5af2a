/*
 * When a dialog is dismissed, recomputes the fragment's category mask; only if it differs from the
 * stored mask does it set the shared changed flag and store the new value.
 */
package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

/* Dialog Dismiss Listener */
class DialogDismissListener implements DialogInterface.OnDismissListener {
	final SettingsFragment mHost;
	DialogDismissListener(SettingsFragment host){
		this.mHost = host;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		int dataMask = mHost.computeCategoryMask();
		if (mHost.categoryMask != dataMask) {
			AlertUtils.categoriesChanged = true;
			mHost.categoryMask = dataMask;
		}
	}
}
