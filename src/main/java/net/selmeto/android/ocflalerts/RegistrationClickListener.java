/*
 * Shows a Registration alert with the tail of the stored registration id, or a not-registered
 * notice when the id has 20 characters or fewer; OK cancels it.
 */
package net.selmeto.android.ocflalerts;

import android.app.AlertDialog;
import android.preference.Preference;

import net.selmeto.android.ocflalerts.gcm.GcmRegistrationStore;

/* Registration Display Click Listener */
class RegistrationClickListener implements Preference.OnPreferenceClickListener {
	final SettingsFragment mHost;
	RegistrationClickListener(SettingsFragment host) {
		this.mHost = host;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mHost.getActivity());
		builder.setTitle("Registration");
		String id = GcmRegistrationStore.getRegistrationId(mHost.getActivity());
		// Only the last 20 characters of the registration id are shown.
		if (id.length() > 20) {
			// For a 25-character id, substring(5) yields its last 20 characters.
			builder.setMessage(id.substring(id.length() - 20));
		} else {
			// An id of exactly 20 characters also falls here and is reported as not registered.
			builder.setMessage("Not yet registered. Please make sure you have access to the Internet and relaunch the app.");
		}
		builder.setPositiveButton("OK", new RegistrationCancelListener(this));
		final AlertDialog alert = builder.create();
		alert.show();
		// Returning true reports the click as handled.
		return true;
	}
}
