/*
 * Dialog button listener with no action; the dialog still closes on the click.
 */
package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

    NoOpClickListener(MapListFragment f) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
