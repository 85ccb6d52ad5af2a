/*
 * Deletes events older than a fixed 92 days from the local database, whatever the eventsHistory
 * preference says. Database errors are printed and swallowed, and the database is closed afterward
 * if it is still open.
 */
package net.selmeto.android.ocflalerts;

import android.database.SQLException;

import net.selmeto.android.ocflalerts.database.AlertDatabase;

class PurgeEventsTask implements Runnable {
	
	final EventsActivity activity;
	
	PurgeEventsTask(EventsActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		
		// Create new database instance
		final AlertDatabase database = new AlertDatabase(activity.getApplicationContext());
		
		try {
			// Open database
			database.open();
			
			// Delete all old events
			database.deleteEventsBefore(AlertUtils.defaultEventsCutoff());
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
			
		} catch (SQLException e) {
			e.printStackTrace();
			
		} finally {
			// Close database
			if (database.isOpen()) {
				database.close();
			}
		}
	}
	
}
