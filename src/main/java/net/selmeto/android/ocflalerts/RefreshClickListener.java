package net.selmeto.android.ocflalerts;

import android.view.View;

/**
 * Any click toggles the map fragment's list visibility. No data is reloaded.
 */
class RefreshClickListener implements View.OnClickListener {

    final MapListFragment fragment;

    RefreshClickListener(MapListFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleListVisibility();
    }
}
