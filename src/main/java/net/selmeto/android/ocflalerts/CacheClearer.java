/*
 * Deletes alerts older than AlertUtils.defaultAlertsCutoff from the local database on a worker
 * thread.
 */
package net.selmeto.android.ocflalerts;

import android.database.SQLException;

import net.selmeto.android.ocflalerts.database.AlertDatabase;

class CacheClearer implements Runnable {
	final AlertsListFragment fragment;

	CacheClearer(AlertsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		AlertDatabase dataSource = new AlertDatabase(fragment.getActivity().getApplicationContext());
  	
    	try {
    		dataSource.open();
    		// Database errors are swallowed and no message is posted, so callers get no signal of
    		// success or failure.
    		dataSource.deleteAlertsBefore(AlertUtils.defaultAlertsCutoff());
    	} catch(IllegalStateException ex) {
    		if(dataSource.isOpen()) dataSource.close();
    	} catch(SQLException ex) {
    		if(dataSource.isOpen()) dataSource.close();
    	} finally {
    		if(dataSource.isOpen()) dataSource.close();
    	}
	}
}
