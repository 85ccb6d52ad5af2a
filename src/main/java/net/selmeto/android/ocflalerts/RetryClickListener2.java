package net.selmeto.android.ocflalerts;

import android.content.DialogInterface;

/**
 * Retry button of the map's network error dialog. It calls refreshData, and the handler argument
 * is not kept.
 */
class RetryClickListener2 implements DialogInterface.OnClickListener {

    final MapListFragment fragment;

    RetryClickListener2(MapHandler h, MapListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.refreshData();
    }
}
