/*
 * Reads events newer than the eventsHistory cutoff from the local database into the activity's
 * cachedItems. It then posts message 4 to the activity handler when reloadAll is set, or message 3
 * otherwise. The message is posted even when the query fails, and cacheLoaded tells the handler
 * whether cachedItems can be used.
 */
package net.selmeto.android.ocflalerts;

import android.database.Cursor;
import android.database.SQLException;

import net.selmeto.android.ocflalerts.database.AlertDatabase;
import net.selmeto.android.ocflalerts.dataobjects.Event;

class LoadEventsTask implements Runnable {
	
	final EventsActivity activity;
	final boolean reloadAll;
	
	LoadEventsTask(EventsActivity activity, final boolean reloadAll) {
		this.activity = activity;
		this.reloadAll = reloadAll;
	}
	
	public void run() {
		
		// Create new database instance
		final AlertDatabase database = new AlertDatabase(activity.getApplicationContext());
		
		try {
			// Open database
			database.open();
			// Query events newer than the cutoff
			final Cursor cursor = database.queryEventsAfter(AlertUtils.getEventsCutoff(activity.getApplicationContext()));
			activity.startManagingCursor(cursor);
			
			// Cleared only after the query succeeds, so a failure while opening or querying leaves
			// the previous cache in place, with cacheLoaded false.
			activity.cachedItems.clear();
			
			// Loop through rows and add them to the cached items
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				// Each stored datetime, in milliseconds, is turned back into the display pattern
				// by formatTimestamp.
				activity.cachedItems.add(new Event(cursor.getInt(cursor.getColumnIndex("data_id")), AlertUtils.formatTimestamp(cursor.getLong(cursor.getColumnIndex("datetime"))), cursor.getInt(cursor.getColumnIndex("subtype")), cursor.getString(cursor.getColumnIndex("title")), cursor.getString(cursor.getColumnIndex("details")), cursor.getInt(cursor.getColumnIndex("read")), cursor.getInt(cursor.getColumnIndex("hide"))));
			}
			
			activity.stopManagingCursor(cursor);
			cursor.close();
			// Set only after every row has been read and the cursor closed.
			activity.cacheLoaded = true;
		} catch (IllegalStateException e) {
			activity.cacheLoaded = false;
			e.printStackTrace();
			
		} catch (SQLException e) {
			activity.cacheLoaded = false;
			e.printStackTrace();
			
		} finally {
			// Close database
			if (database.isOpen()) {
				database.close();
			}
		}
		
		if (reloadAll) {
			activity.handler.sendEmptyMessage(4);
		} else {
			activity.handler.sendEmptyMessage(3);
		}
	}
	
}
