/*
 * Forwards each click on the view it is set on to MapListFragment.toggleListVisibility.
 */
package net.selmeto.android.ocflalerts;

import android.view.View;

class ListToggleClickListener implements View.OnClickListener {

    final MapListFragment fragment;

    ListToggleClickListener(MapListFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleListVisibility();
    }
}
