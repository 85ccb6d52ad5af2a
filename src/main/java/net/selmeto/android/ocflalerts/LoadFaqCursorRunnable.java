/*
 * Reads every stored FAQ row into pendingItems. Rows typed faq become FAQ objects, rows typed
 * category become Category objects, and rows of any other type are skipped. The database is opened
 * here and closed in finally. An IllegalStateException or SQLException ends the read but not the
 * message 3 sent to the activity's handler.
 */
package net.selmeto.android.ocflalerts;

import android.database.Cursor;
import android.database.SQLException;

import net.selmeto.android.ocflalerts.database.AlertDatabase;
import net.selmeto.android.ocflalerts.dataobjects.Category;
import net.selmeto.android.ocflalerts.dataobjects.FAQ;

class LoadFaqCursorRunnable implements Runnable {

	final ActivityFAQList activity;
	
	LoadFaqCursorRunnable(ActivityFAQList activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		AlertDatabase db = new AlertDatabase(activity.getApplicationContext());
		try {
			db.open();
			Cursor faqCursor = db.queryAllFaq();
			activity.startManagingCursor(faqCursor);
			// Cleared before reading so items from an earlier load are not kept; a failed read
			// leaves only the rows added before the error.
			activity.pendingItems.clear();
			
			// On an empty cursor, moveToFirst leaves it after the last row, so the loop runs zero
			// times.
			faqCursor.moveToFirst();
			while (!faqCursor.isAfterLast()) {
				if (faqCursor.getString(faqCursor.getColumnIndex("type")).equals("faq")) {
					// The datetime column is formatted to text before it goes into the FAQ.
					FAQ item = new FAQ(
												faqCursor.getInt(faqCursor.getColumnIndex("data_id")),
												AlertUtils.formatTimestamp(faqCursor.getLong(faqCursor.getColumnIndex("datetime"))),
												faqCursor.getString(faqCursor.getColumnIndex("title")),
												faqCursor.getString(faqCursor.getColumnIndex("details")),
												faqCursor.getInt(faqCursor.getColumnIndex("category_id")),
												faqCursor.getString(faqCursor.getColumnIndex("category_name")));
					activity.pendingItems.add(item);
				} else if (faqCursor.getString(faqCursor.getColumnIndex("type")).equals("category")) {
					Category item = new Category(
							 faqCursor.getInt(faqCursor.getColumnIndex("data_id")),
							 faqCursor.getString(faqCursor.getColumnIndex("title")));
					activity.pendingItems.add(item);
				}
				faqCursor.moveToNext();
			}
			// This is skipped when an exception is thrown while reading; the activity then closes the
			// still-managed cursor when it is destroyed.
			activity.stopManagingCursor(faqCursor);
			faqCursor.close();
		} catch (IllegalStateException e1) {
			// Database errors are ignored; the handler is notified below either way.
		} catch (SQLException e2) {
		} finally {
			if (db.isOpen()) { 
				db.close();
			}
		}
		// Posted after the finally block, so it is sent whether or not the read succeeded.
		activity.handler.sendEmptyMessage(3);
	}

}
