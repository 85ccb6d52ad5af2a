/*
 * Dialog button listener that does nothing; an AlertDialog button dismisses its dialog by itself.
 */
package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

class FaqNoOpClickListener implements DialogInterface.OnClickListener {
	
	FaqNoOpClickListener(ActivityFAQList activity) {
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {	
	}
}
