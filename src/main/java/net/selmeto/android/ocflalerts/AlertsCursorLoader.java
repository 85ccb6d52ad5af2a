package net.selmeto.android.ocflalerts;

import android.database.Cursor;
import android.database.SQLException;

import net.selmeto.android.ocflalerts.dataobjects.Alert;
import net.selmeto.android.ocflalerts.database.AlertDatabase;

class AlertsCursorLoader implements Runnable {

	final AlertsListFragment activity;
	final boolean showResult;

	AlertsCursorLoader(AlertsListFragment activity, boolean showResult) {
		this.activity = activity;
		this.showResult = showResult;
	}

	@Override
	public void run() {
		AlertDatabase dataSource=new AlertDatabase(activity.getActivity().getApplicationContext());

    	try {
    		dataSource.open();
    		Cursor cursor = dataSource.queryAlertsAfter(AlertUtils.getAlertsCutoff(activity.getActivity().getApplicationContext()));
    		activity.getActivity().startManagingCursor(cursor);
    		
    		// Cleared first so a reload replaces the list instead of appending to it.
    		activity.allAlerts.clear();
    		
    		cursor.moveToFirst();
    		while(!cursor.isAfterLast()) {
    			// Rows whose category is turned off are left out; only rows after the cutoff are
    			// queried at all.
    			if(AlertUtils.isCategoryEnabled(cursor.getInt(cursor.getColumnIndex("subtype")), activity.getActivity().getApplicationContext())) {
    				activity.allAlerts.add(new Alert(cursor.getInt(cursor.getColumnIndex("data_id")),
    						AlertUtils.formatTimestamp(cursor.getLong(cursor.getColumnIndex("datetime"))),
    						cursor.getInt(cursor.getColumnIndex("subtype")),
    						cursor.getString(cursor.getColumnIndex("title")),
    						cursor.getString(cursor.getColumnIndex("details")),
    						cursor.getInt(cursor.getColumnIndex("read")),
    						cursor.getInt(cursor.getColumnIndex("hide"))));
    			}
    			cursor.moveToNext();
    		}
    		activity.getActivity().stopManagingCursor(cursor);  
    		// Set only after the whole cursor has been read.
    		activity.loaded = true;
    	} catch(IllegalStateException ex) {
    		activity.loaded = false;
    	} catch(SQLException ex) {
    		activity.loaded = false;
    	} finally {
    		if(dataSource.isOpen()) dataSource.close();
    	}
    	
    	// showResult picks message 4 over 3; either is sent even when loading failed.
    	if(showResult) {
    		activity.handler.sendEmptyMessage(4);
    	} else {
    		activity.handler.sendEmptyMessage(3);
    	}
	}
}
