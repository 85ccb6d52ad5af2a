/*
 * Cancels the dialog when its button is pressed; the handler argument is ignored.
 */
package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

class FaqCancelListener implements DialogInterface.OnClickListener{
	FaqCancelListener(FaqHandler host){
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
	}

}
