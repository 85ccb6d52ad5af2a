package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

/**
 * Does nothing on click. The activity argument is not kept.
 */
class EmptyClickListener2 implements DialogInterface.OnClickListener {
	
	EmptyClickListener2(EventsActivity activity) {
	}
	
	@Override
    public void onClick(DialogInterface dialog, int whichButton) {
	}
	
}
