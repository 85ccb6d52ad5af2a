/*
 * Dialog button listener that cancels the dialog it belongs to, nothing more.
 */
package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

class MapCancelClickListener implements DialogInterface.OnClickListener {

    MapCancelClickListener(MapHandler h) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
