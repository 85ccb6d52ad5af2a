/*
 * Shows an alert titled with the preference given at construction, with the disclaimer string
 * resource as its message and an OK button that cancels it.
 */
package net.selmeto.android.ocflalerts;

import android.app.AlertDialog;
import android.preference.Preference;

/* Disclaimer Click Listener */
class DisclaimerClickListener implements Preference.OnPreferenceClickListener {
	final Preference p;
	final SettingsFragment mHost;
	DisclaimerClickListener (SettingsFragment host, Preference p){
		this.mHost = host;
		this.p = p;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String grading_msg = mHost.getResources().getString(R.string.about_disclaimer);
		AlertDialog.Builder builder = new AlertDialog.Builder(mHost.getActivity());
		// The title comes from the stored preference p, not from the clicked one passed in.
		builder.setTitle(p.getTitle());
		builder.setMessage(grading_msg);
		builder.setPositiveButton("OK", new DisclaimerCancelListener(this));
		final AlertDialog alert = builder.create();
		alert.show();
		// Returning true reports the click as handled.
		return true;
	}

}
