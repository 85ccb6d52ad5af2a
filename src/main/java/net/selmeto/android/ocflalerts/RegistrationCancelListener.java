/*
 * Cancels the registration alert when OK is pressed; the click listener passed in is not kept.
 */
package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

class RegistrationCancelListener implements DialogInterface.OnClickListener{
	RegistrationCancelListener(RegistrationClickListener host){
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();	
	}
	
}
