/*
 * Cancels the success alert when its OK button is pressed; the constructor ignores its handler
 * argument.
 */
package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

class CacheClearedCancelListener implements DialogInterface.OnClickListener{
	CacheClearedCancelListener(CacheClearedHandler host){
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();	
	}
	
}
