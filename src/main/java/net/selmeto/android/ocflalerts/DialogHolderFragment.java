package net.selmeto.android.ocflalerts;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Fragment that holds on to a dialog instance.
 */
public class DialogHolderFragment extends DialogFragment {
	
	/**
	 * Must be set before the fragment is shown, or nothing appears.
	 */
	private Dialog dialog = null;
	
	/**
	 * Sets the dialog instance the dialog holder will hold on to.
	 * 
	 * @param dialog The dialog to hold on to.
	 */
	public void setDialog(final Dialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * Returns the held dialog; if none was set, the fragment stops showing as a dialog.
	 * 
	 * @param bundle Android boilerplate
	 */
	@Override
    public Dialog onCreateDialog(final Bundle bundle) {
		
		// With no dialog held, showing as a dialog is switched off so the fragment does not try to
		// display a null dialog.
		if (dialog == null) {
			super.setShowsDialog(false);
		}
		
		return dialog;
	}
	
}
