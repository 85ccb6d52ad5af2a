/*
 * Writes a list of Info and Category items to the local database on a worker thread after
 * recreating the info table. Items of any other type are skipped. IllegalStateException and
 * SQLException are caught and ignored, the database is closed if open, and message 2 is posted to
 * the activity's handler afterwards.
 */
package net.selmeto.android.ocflalerts;

import android.database.SQLException;

import java.util.ArrayList;

import net.selmeto.android.ocflalerts.database.AlertDatabase;
import net.selmeto.android.ocflalerts.dataobjects.Category;
import net.selmeto.android.ocflalerts.dataobjects.Data;
import net.selmeto.android.ocflalerts.dataobjects.Info;

//======================================================================================================================
class DataSaveTask implements Runnable
{
	final ActivityInfoList activity;
	/**
	 * This is a raw list. Every element is cast to Data, so anything that is not a Data throws
	 * ClassCastException in the loop.
	 */
	final ArrayList items;


	//------------------------------------------------------------------------------------------------------------------
	DataSaveTask(ActivityInfoList activity, ArrayList items)
	{
		this.activity = activity;
		this.items = items;
	}


	//------------------------------------------------------------------------------------------------------------------
	public void run()
	{
        AlertDatabase myDatabase = new AlertDatabase(activity.getApplicationContext());

        try
        {
            myDatabase.open();
	        // The table is recreated before any insert. If an insert later throws, the loop stops,
	        // and only the rows inserted before the failure are written.
	        myDatabase.recreateInfoTable();

            for (int i = 0; i < items.size(); i ++)
            {
                if (((Data) items.get(i)).getType().equals("info"))
                {
                    Info info = (Info) items.get(i);
                    // The timestamp argument is the title parsed by AlertUtils.parseDate.
                    // Datetime, details, summary and the category fields follow in the order
                    // insertInfo takes them.
                    myDatabase.insertInfo(info.getDataId(), info.getType(),
                                          AlertUtils.parseDate(info.getTitle()),
                                          info.getDatetime(), info.getDetails(),
                                          info.getSummary(), info.getCategoryId(),
                                          info.getCategoryName());
                }
                else if (((Data) items.get(i)).getType().equals("category"))
                {
                    Category category = (Category) items.get(i);
                    // A category gets a zero timestamp, and its own data id and details are passed
                    // again in the category id and category name positions.
                    myDatabase.insertInfo(category.getDataId(), category.getType(), 0L,
                                          category.getDatetime(), category.getDetails(),
                                          category.getSummary(), category.getDataId(),
                                          category.getDetails());
                }
            }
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
        // Message 2 is sent whether or not the save succeeded. InfoListHandler's case 2 takes no
        // action on it.
        activity.handler.sendEmptyMessage(2);
	}
}
