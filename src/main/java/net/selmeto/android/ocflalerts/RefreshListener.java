package net.selmeto.android.ocflalerts;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

// Listener that refreshes the alerts when the user swipes to refresh
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	
	final AlertsListFragment fragment;
	
	RefreshListener(AlertsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public void onRefresh() {
		// Each swipe-to-refresh gesture calls the fragment's refreshAlerts().
		fragment.refreshAlerts();
	}
	
}
