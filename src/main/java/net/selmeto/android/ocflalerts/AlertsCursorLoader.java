/*
 * Reloads the alerts list from the local database on a worker thread: it queries alerts newer than
 * the cutoff AlertUtils computes, rebuilds fragment.allAlerts from the rows whose category is
 * enabled, records success in fragment.loaded and then tells fragment.handler with message 4 when
 * showResult is set or 3 otherwise.
 */
package net.selmeto.android.ocflalerts;

import android.app.Activity;
import android.database.Cursor;
import android.database.SQLException;

import net.selmeto.android.ocflalerts.dataobjects.Alert;
import net.selmeto.android.ocflalerts.database.AlertDatabase;

class AlertsCursorLoader implements Runnable {

	final AlertsListFragment fragment;
	final boolean showResult;

	AlertsCursorLoader(AlertsListFragment fragment, boolean showResult) {
		this.fragment = fragment;
		this.showResult = showResult;
	}

	@Override
	public void run() {
		// Taken once, as the fragment may be detached while the load runs and then has none.
		final Activity host = fragment.getActivity();
		AlertDatabase dataSource=new AlertDatabase(host.getApplicationContext());

    	try {
    		dataSource.open();
    		Cursor cursor = dataSource.queryAlertsAfter(AlertUtils.getAlertsCutoff(host.getApplicationContext()));
    		host.startManagingCursor(cursor);
    		
    		// The list is emptied before the cursor is read, so after a database error it may be
    		// left partly filled while loaded is false.
    		fragment.allAlerts.clear();
    		
    		cursor.moveToFirst();
    		while(!cursor.isAfterLast()) {
    			// Rows in disabled categories are skipped; the read and hide values are copied
    			// into each Alert unchanged.
    			if(AlertUtils.isCategoryEnabled(cursor.getInt(cursor.getColumnIndex("subtype")), host.getApplicationContext())) {
    				fragment.allAlerts.add(new Alert(cursor.getInt(cursor.getColumnIndex("data_id")),
    						AlertUtils.formatTimestamp(cursor.getLong(cursor.getColumnIndex("datetime"))),
    						cursor.getInt(cursor.getColumnIndex("subtype")),
    						cursor.getString(cursor.getColumnIndex("title")),
    						cursor.getString(cursor.getColumnIndex("details")),
    						cursor.getInt(cursor.getColumnIndex("read")),
    						cursor.getInt(cursor.getColumnIndex("hide"))));
    			}
    			cursor.moveToNext();
    		}
    		host.stopManagingCursor(cursor);  
    		cursor.close();
    		fragment.loaded = true;
    	} catch(IllegalStateException ex) {
    		fragment.loaded = false;
    	} catch(SQLException ex) {
    		fragment.loaded = false;
    	} finally {
    		if(dataSource.isOpen()) dataSource.close();
    	}
    	
    	// The message goes out whether the load worked or not; the handler can tell the two apart
    	// by fragment.loaded.
    	if(showResult) {
    		fragment.handler.sendEmptyMessage(4);
    	} else {
    		fragment.handler.sendEmptyMessage(3);
    	}
	}
}
