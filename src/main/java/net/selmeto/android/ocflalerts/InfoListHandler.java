/*
 * Applies the results of background info-list work to ActivityInfoList on the main thread. The
 * activity is held through a weak reference, and messages arriving after it has been collected are
 * dropped. Message 1 follows InfoListLoader: it shows and saves the fetched items, shows a
 * placeholder when there are none, or offers a retry dialog on failure. Message 2 follows
 * DataSaveTask and needs no action. Message 3 follows DataLoadTask: it shows the cached items if
 * the cache loaded, then calls refresh.
 */
package net.selmeto.android.ocflalerts;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

import net.selmeto.android.ocflalerts.dataobjects.Empty;

//======================================================================================================================
class InfoListHandler extends Handler
{
    // Declare the WeakReference Activity
    private final WeakReference activityRef;


    //------------------------------------------------------------------------------------------------------------------
    public InfoListHandler(final ActivityInfoList activity)
	{
        // Keep a reference to the activity in which we are working with
        this.activityRef = new WeakReference(activity);
    }


    //------------------------------------------------------------------------------------------------------------------
    @Override
    public void handleMessage(Message msg)
    {
        final ActivityInfoList activity = (ActivityInfoList) this.activityRef.get();
        if (activity != null)
        {
            switch (msg.what)
            {
	            // loading data from server finished
                case 1:
                    // The progress bar is hidden before loaded is checked, so it goes away on both
                    // success and failure.
                    activity.progressBar.setVisibility(ProgressBar.GONE);
                    if (activity.loaded)
                    {
                        activity.items.clear();
                        if (activity.pendingItems.size() > 0)
                        {
                            activity.items.addAll(activity.pendingItems);
                        }
                        else
                        {
                            // The placeholder is added to items only. pendingItems stays empty,
                            // and saveItems below receives that empty list.
                            activity.items.add(new Empty("There are no current Info items", ""));
                        }

                        activity.adapter.notifyDataSetChanged();
                        // The pending list, not the displayed one with any placeholder, is handed
                        // on for saving.
                        activity.saveItems(activity.pendingItems);
                    }
                    else
                    {
                        // A finishing activity gets no dialog, and the failure then goes
                        // unreported.
                        if (!activity.isFinishing())
                        {
	                        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                            builder1.setTitle("Network error");
                            builder1.setMessage("A network error has occurred.\nRetry, or cancel and return to the previous screen.");
                            // Retry calls activity.refresh, and Cancel only closes the dialog.
                            builder1.setPositiveButton("Retry", new InfoRetryClickListener(this, activity));
                            builder1.setNegativeButton("Cancel", new InfoCancelClickListener(this));

                            DialogHolderFragment infoListNetworkError = new DialogHolderFragment();
                            infoListNetworkError.setDialog(builder1.create());
        	                infoListNetworkError.show(activity.getFragmentManager(), "Network Error");
                        }
                    }
                    break;

	            // saving data to the database finished
                case 2:
                    // Nothing on screen depends on the save finishing.
                    break;

	            // loading data from database finished
                case 3:
                    // Both checks are needed. After a failed database read, pendingItems may still
                    // hold earlier contents, and cacheLoaded guards against showing them. An empty
                    // cache leaves the current items.
                    if ((activity.cacheLoaded) && (activity.pendingItems.size() > 0))
                    {
                        activity.items.clear();
                        activity.items.addAll(activity.pendingItems);
                        activity.adapter.notifyDataSetChanged();
                    }
                    // refresh runs whether or not cached items were shown.
                    activity.refresh();
                    break;
            }
        }
    }
}
