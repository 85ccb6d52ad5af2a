/*
 * Fetches new alerts from the feed on a worker thread: the request carries the highest alert data
 * id stored locally, fragment.store fetches with at most one retry, and whatever the store then
 * holds is sent to fragment.handler as message 1 under the key "TheAlerts".
 */
package net.selmeto.android.ocflalerts;

import android.database.SQLException;
import android.os.Bundle;
import android.os.Message;

import net.selmeto.android.ocflalerts.database.AlertDatabase;

class AlertsLoader implements Runnable {
	final AlertsListFragment fragment;

	AlertsLoader(AlertsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		AlertDatabase dataSource = new AlertDatabase(fragment.getActivity().getApplicationContext());

	   	try {
	   		dataSource.open();
	   		// The database is opened only to read the highest stored alert id for the URL, and is
	   		// closed in the finally block.
	   		String url = new StringBuilder().append("https://apps.county-alerts.example/services/Alert_Feed/default.asp?screen=alerts&id=").append(dataSource.getMaxAlertDataId()).append("&platform=android&model=").append(AlertUtils.deviceName).append("&v=").append("5.4.1").append("&osversion=").append(AlertUtils.osVersion).toString();
	    	fragment.store.setUrl(url);
	    	fragment.store.clear();
	    	
	    	int numRetryCount = 0;
	    	int maxRetryCount = 0;
	    	
	    	// maxRetryCount 0 gives at most two fetch attempts, and fragment.hasData keeps the
	    	// result of the last one.
	    	while(true) {
	            fragment.hasData = fragment.store.fetch();
	            if(fragment.hasData || numRetryCount > maxRetryCount) {
	            	break;
	            } else {
	            	numRetryCount += 1;
	            }
	    	}

	   	} catch(IllegalStateException ex) {
			fragment.hasData = false;
		} catch(SQLException ex) {
			fragment.hasData = false;
		} finally {
			if(dataSource.isOpen()) dataSource.close();
		}
	   	
	   	Bundle data = new Bundle();
	   	data.putParcelableArrayList("TheAlerts", fragment.store.getItems());
	   	Message msg = new Message();
	   	msg.what = 1;
	   	msg.setData(data);
	   	fragment.handler.sendMessage(msg);
	}
}
