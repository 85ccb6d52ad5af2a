package net.selmeto.android.ocflalerts;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/* Clears Cache Handler */
class CacheClearedHandler extends Handler {
	private final WeakReference mHost;
	/*
	 * Using a weak reference means you won't prevent garbage collection.
	 */
	CacheClearedHandler(SettingsFragment host) {
		mHost = new WeakReference(host);
	}

	@Override
	public void handleMessage(Message msg) {
		SettingsFragment h = (SettingsFragment) mHost.get();
		if (h == null) {
			// The parent is no longer in existence.
			return;
		}

		// Only message 1 is handled. Any other what value is ignored.
		switch(msg.what) {
		case 1: // Attempt to clear cache.
			// Dismiss the progress dialog.
			try {
				if (h.progressDialog != null) {
					h.progressDialog.dismiss();
				}
			} catch (IllegalArgumentException e1) {
				// Ignored: the dialog may no longer be attached to a window.
			}

			// h.active alone decides whether the success or the failure dialog is shown. The
			// progress dialog is dismissed first in both cases.
			if (h.active) {
				AlertDialog.Builder builder = new AlertDialog.Builder(h.getActivity());
				builder.setTitle("Cache Cleared");
				builder.setMessage("Application cache was cleared successfully.");
				builder.setPositiveButton("OK", new CacheClearedCancelListener(this));
				final AlertDialog alert = builder.create();
				alert.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(h.getActivity());
				builder.setTitle("Clear Cache Failed");
				builder.setMessage("The attempt to clear the application cache failed. Please try again.");
				builder.setPositiveButton("OK", new CacheClearFailedCancelListener(this));
				final AlertDialog alert = builder.create();
				alert.show();
			}
			break;
		}
	}
}
