/*
 * Handles taps on the map fragment's list: rows whose type is "empty" are ignored, and any other
 * row shows its marker by data id and then toggles the list's visibility.
 */
package net.selmeto.android.ocflalerts;

import android.view.View;
import android.widget.AdapterView;

class PublicSafetyItemClickListener implements AdapterView.OnItemClickListener {

    final MapListFragment fragment;

    PublicSafetyItemClickListener(MapListFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (fragment.items.get(position).getType().equals("empty")) {
            return;
        }
        MapListFragment.showMarker(fragment, fragment.items.get(position).getDataId());
        fragment.toggleListVisibility();
    }

}
