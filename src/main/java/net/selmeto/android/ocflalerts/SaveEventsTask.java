/*
 * Writes each given item to the local database, casting every element to Data. It then posts
 * message 2 to the activity's handler whether or not the writes succeeded. An
 * IllegalStateException or SQLException ends the loop, so items after the failing one are not
 * written.
 */
package net.selmeto.android.ocflalerts;

import android.database.SQLException;

import java.util.ArrayList;

import net.selmeto.android.ocflalerts.database.AlertDatabase;
import net.selmeto.android.ocflalerts.dataobjects.Data;

// Stores the given events in the database
class SaveEventsTask implements Runnable {
	
	final EventsActivity activity;
	final ArrayList items;
	
	SaveEventsTask(EventsActivity activity, final ArrayList items) {
		this.activity = activity;
		this.items = items;
	}
	
	public void run() {
		
		// Create new database instance
		final AlertDatabase database = new AlertDatabase(activity.getApplicationContext());
		
		try {
			// Open database
			database.open();
			
			// Insert each event
			for (int i = 0; i < items.size(); i++) {
				// The stored time comes from parseDate of the item's title, so a title that does
				// not parse is stored as 0 and falls before any cutoff.
				database.insertEvent(((Data) items.get(i)).getDataId(), ((Data) items.get(i)).getType(), AlertUtils.parseDate(((Data) items.get(i)).getTitle()), ((Data) items.get(i)).getDatetime(), ((Data) items.get(i)).getDetails(), ((Data) items.get(i)).getSummary());
			}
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
		
		activity.handler.sendEmptyMessage(2);
	}
	
}
