/*
 * Cancels the dialog when its button is pressed; the fragment argument is ignored.
 */
package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

class SettingsCancelListener implements DialogInterface.OnClickListener{
	SettingsCancelListener(SettingsFragment host){
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();	
	}
	
}
