/*
 * Writes fetched alerts into the local database on a worker thread, one insertAlert call per list
 * item in list order, then sends message 2 to fragment.handler.
 */
package net.selmeto.android.ocflalerts;

import android.database.SQLException;

import java.util.ArrayList;

import net.selmeto.android.ocflalerts.dataobjects.Data;
import net.selmeto.android.ocflalerts.database.AlertDatabase;

class AlertsSaver implements Runnable {
	final AlertsListFragment fragment;
	final ArrayList alerts;

	AlertsSaver(AlertsListFragment fragment, ArrayList alerts) {
		this.fragment = fragment;
		this.alerts = alerts;
	}

	@Override
	public void run() {
		AlertDatabase dataSource = new AlertDatabase(fragment.getActivity().getApplicationContext());

    	try {
    		dataSource.open();
        	for(int i=0; i<alerts.size(); i++) {
        		// Each item's title is passed through AlertUtils.parseDate before storing; a
        		// failure on any item ends the loop, so later items are not inserted.
        		dataSource.insertAlert(((Data) alerts.get(i)).getDataId(), ((Data) alerts.get(i)).getType(), AlertUtils.parseDate(((Data) alerts.get(i)).getTitle()), ((Data) alerts.get(i)).getDatetime(), ((Data) alerts.get(i)).getDetails(), ((Data) alerts.get(i)).getSummary());
        	}
    	} catch(IllegalStateException ex) {
    		if(dataSource.isOpen()) dataSource.close();
    	} catch(SQLException ex) {
    		if(dataSource.isOpen()) dataSource.close();
    	} finally {
    		if(dataSource.isOpen()) dataSource.close();
    	}
    	// Sent after the database is closed, whether or not every insert succeeded.
    	fragment.handler.sendEmptyMessage(2);
	}
}
