/*
 * Reads cached alert rows from the local database on a worker thread and rebuilds the activity's
 * pendingItems from them. Rows of type "info" become Info objects, rows of type "category" become
 * Category objects, and rows of any other type are skipped. IllegalStateException and SQLException
 * are caught and ignored, which leaves cacheLoaded unchanged. Whatever the outcome, the database
 * is closed if it is open, and message 3 is posted to the activity's handler, which decides
 * whether to show the cached items.
 */
package net.selmeto.android.ocflalerts;

import android.database.Cursor;
import android.database.SQLException;

import net.selmeto.android.ocflalerts.database.AlertDatabase;
import net.selmeto.android.ocflalerts.dataobjects.Category;
import net.selmeto.android.ocflalerts.dataobjects.Info;

//======================================================================================================================
class DataLoadTask implements Runnable
{
	final ActivityInfoList activity;


	//------------------------------------------------------------------------------------------------------------------
	DataLoadTask(ActivityInfoList activity)
	{
		this.activity = activity;
	}


	//------------------------------------------------------------------------------------------------------------------
	@Override
	public void run()
	{
        AlertDatabase myDatabase = new AlertDatabase(activity.getApplicationContext());

        try
        {
            myDatabase.open();
            Cursor cursor = myDatabase.queryAllInfo();
            // The activity manages the cursor while it is being read, and it is released again
            // right after the loop.
            activity.startManagingCursor(cursor);

            // The list is cleared only after the query has returned, so a failed open or query
            // leaves the previous pending items in place.
            activity.pendingItems.clear();

            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs and pendingItems stays empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                if (cursor.getString(cursor.getColumnIndex("type")).equals("info"))
                {
                    // The stored datetime is a long that is turned into display text by
                    // AlertUtils.formatTimestamp before it becomes part of the Info.
                    activity.pendingItems.add(new Info(
                            cursor.getInt(cursor.getColumnIndex("data_id")),
                            AlertUtils.formatTimestamp(cursor.getLong(cursor.getColumnIndex("datetime"))),
                            cursor.getString(cursor.getColumnIndex("title")),
                            cursor.getString(cursor.getColumnIndex("details")),
                            cursor.getInt(cursor.getColumnIndex("category_id")),
                            cursor.getString(cursor.getColumnIndex("category_name"))));
                }
                else if (cursor.getString(cursor.getColumnIndex("type")).equals("category"))
                {
                    activity.pendingItems.add(new Category(
                            cursor.getInt(cursor.getColumnIndex("data_id")),
                            cursor.getString(cursor.getColumnIndex("title"))));
                }

                cursor.moveToNext();
            }
            // The cursor is unmanaged and closed only on the success path. An exception thrown
            // inside the loop skips these lines.
            activity.stopManagingCursor(cursor);
            cursor.close();

            // This is reached only when the whole loop finished without an exception.
            // InfoListHandler checks this flag before it shows the cached items.
            activity.cacheLoaded = true;
        }
        catch (IllegalStateException e)
        {
        }
        catch (SQLException e)
        {
        }
        finally
        {
            if (myDatabase.isOpen())
            {
                myDatabase.close();
            }
        }
        // The message is posted after the try/finally, so the handler hears back whether loading
        // succeeded or failed.
        activity.handler.sendEmptyMessage(3);
	}
}
