/*
 * Dialog button listener that starts another fetch by calling refreshData on the map fragment it
 * was given.
 */
package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

class MapRetryClickListener implements DialogInterface.OnClickListener {

    final MapListFragment fragment;

    MapRetryClickListener(MapHandler h, MapListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.refreshData();
    }
}
