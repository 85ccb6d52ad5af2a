/*
 * Cancels the disclaimer alert when OK is pressed; the click listener passed in is not kept.
 */
package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

class DisclaimerCancelListener implements DialogInterface.OnClickListener{
	DisclaimerCancelListener(DisclaimerClickListener host){
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();	
	}
	
}
