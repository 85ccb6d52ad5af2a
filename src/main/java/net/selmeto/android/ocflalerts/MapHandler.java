/*
 * Handles what 1 for MapListFragment on the main thread after a data fetch: it hides progress,
 * then either plots markers and refreshes the list from the data store or offers a retry dialog.
 * Other what codes are ignored, and a fragment already collected through the weak reference is
 * skipped.
 */
package net.selmeto.android.ocflalerts;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MapHandler extends Handler {

    private final WeakReference fragmentRef;

    MapHandler(MapListFragment f) {
        this.fragmentRef = new WeakReference(f);
    }

    @Override
    public void handleMessage(Message msg) {
        MapListFragment f = (MapListFragment) fragmentRef.get();
        if (f != null) {
            switch (msg.what) {
                case 1:
                    // Progress is hidden before any check, so it ends even when no dialog can be
                    // shown.
                    f.listener.hideProgress();

                    if (f.dataLoaded) {
                        // Markers are plotted first, then items is replaced wholesale by the data
                        // store's items, not merged.
                        MapListFragment.plotMarkers(f);
                        f.items.clear();
                        f.items.addAll(f.dataStore.getItems());
                        f.adapter.notifyDataSetChanged();
                    } else {
                        // The dialog appears only while the activity is there and not finishing
                        // and the tab is the one shown (listShown).
                        if (f.getActivity() == null || f.getActivity().isFinishing() || !f.listShown) {
                            return;
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(f.getActivity());
                            builder.setTitle("Network error");
                            builder.setMessage("A network error has occurred.\nRetry, or cancel and return to the previous screen.");
                            // Retry calls refreshData on the fragment; Cancel only cancels the
                            // dialog.
                            builder.setPositiveButton("Retry", new MapRetryClickListener(this, f));
                            builder.setNegativeButton("Cancel", new MapCancelClickListener(this));
                            AlertDialog dialog = builder.create();
                            DialogHolderFragment dialogFragment = new DialogHolderFragment();
                            dialogFragment.setDialog(dialog);
                            dialogFragment.show(f.getActivity().getFragmentManager(), "Network Error");
                        }
                    }

                    break;
            }
        }
    }
}
