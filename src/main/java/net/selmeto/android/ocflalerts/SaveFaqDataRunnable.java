/*
 * Rewrites the stored FAQ table from the given items. The table is recreated and each faq or
 * category item is inserted, while items of other types are not written. Message 2 is then posted
 * to the activity's handler whether or not a database error occurred.
 */
package net.selmeto.android.ocflalerts;

import android.database.SQLException;

import java.util.ArrayList;

import net.selmeto.android.ocflalerts.database.AlertDatabase;
import net.selmeto.android.ocflalerts.dataobjects.Category;
import net.selmeto.android.ocflalerts.dataobjects.Data;
import net.selmeto.android.ocflalerts.dataobjects.FAQ;

class SaveFaqDataRunnable implements Runnable {
	
	final ActivityFAQList activity;
	final ArrayList<Data> items;
	
	SaveFaqDataRunnable(ActivityFAQList activity, ArrayList<Data> items) {
		this.activity = activity;
		this.items = items;
	}
	
	@Override
	public void run() {
		AlertDatabase db = new AlertDatabase(activity.getApplicationContext());
		try {
			db.open();
			db.recreateFaqTable();
			
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).getType().equals("faq")) {
					FAQ item = (FAQ) items.get(i);
					// The title text is parsed back into a timestamp for the datetime column.
					db.insertFaq(item.getDataId(), item.getType(), AlertUtils.parseDate(item.getTitle()), item.getDatetime(), item.getDetails(), item.getSummary(), item.getCategoryId(), item.getCategoryName());
				} else if (items.get(i).getType().equals("category")) {
					Category item = (Category) items.get(i);
					// Categories store 0 as the timestamp and reuse their data id and details as
					// the category id and name.
					db.insertFaq(item.getDataId(), item.getType(), 0L, item.getDatetime(), item.getDetails(), item.getSummary(), item.getDataId(), item.getDetails());
				}
			}
		} catch (IllegalStateException e1) {
			// Database errors are ignored; the handler is notified below either way.
		} catch (SQLException e2) {
		} finally {
			if (db.isOpen()) { 
				db.close();
			}
		}
		// Sent after the finally block, so it is posted even when an exception stopped the writes.
		activity.handler.sendEmptyMessage(2);
	}
}
