/*
 * Cancels the dialog whose button was pressed; the handler passed to the constructor is never
 * stored.
 */
package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

class CacheClearFailedCancelListener implements DialogInterface.OnClickListener{
	CacheClearFailedCancelListener(CacheClearedHandler host){
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();	
	}
	
}
