package net.selmeto.android.ocflalerts;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

// Listener that refreshes the alerts when the user swipes to refresh
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	
	final AlertsListFragment activity;
	
	RefreshListener(AlertsListFragment activity) {
		this.activity = activity;
	}

	@Override
    public void onRefresh() {
		// Each swipe-to-refresh gesture calls the fragment's refreshAlerts().
		activity.refreshAlerts();
	}
	
}
