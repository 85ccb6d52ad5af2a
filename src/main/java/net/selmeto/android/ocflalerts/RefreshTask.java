/*
 * Fetches map data on whatever thread runs it, then posts what 1 to the fragment's handler.
 */
package net.selmeto.android.ocflalerts;

class RefreshTask implements Runnable {

    final MapListFragment fragment;

    RefreshTask(MapListFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        fragment.fetchData();
        fragment.handler.sendEmptyMessage(1);
    }
}
