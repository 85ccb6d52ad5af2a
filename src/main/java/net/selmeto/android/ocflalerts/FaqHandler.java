/*
 * Applies the results of background FAQ work to ActivityFAQList on the main thread. The activity
 * is held only through a weak reference, so a queued message does not keep a finished activity
 * alive, and messages that arrive after it has been collected are dropped. Message 1 follows a
 * server load and either shows and saves the pending items, shows a placeholder entry, or offers a
 * retry dialog. Message 3 follows a database load: it shows any cached items and then calls
 * refresh. Message 2 does nothing.
 */
package net.selmeto.android.ocflalerts;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

import net.selmeto.android.ocflalerts.dataobjects.Empty;

//======================================================================================================================
class FaqHandler extends Handler
{
    // Declare the WeakReference Activity
    private final WeakReference activityRef;


    //------------------------------------------------------------------------------------------------------------------
    public FaqHandler(final ActivityFAQList activity)
	{
        // Keep a reference to the activity in which we are working with
        this.activityRef = new WeakReference(activity);
    }


    //------------------------------------------------------------------------------------------------------------------
    @Override
    public void handleMessage(Message msg)
    {
        // get() returns null once the activity has been garbage collected, and in that case every
        // message is ignored.
        final ActivityFAQList activity = (ActivityFAQList) this.activityRef.get();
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
                            // The placeholder goes into items only. pendingItems stays empty, and
                            // that empty list is what gets saved below.
                            activity.items.add(new Empty("There are no current FAQs", ""));
                        }
                        activity.adapter.notifyDataSetChanged();
                        // The pending list, not the displayed one, is handed to saveItems.
                        activity.saveItems(activity.pendingItems);
                    }
                    else
                    {
                        // A finishing activity gets no dialog, and the failure is then not shown
                        // to the user.
                        if (!activity.isFinishing())
                        {
	                        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                            builder1.setTitle("Network error");
                            builder1.setMessage("A network error has occurred.\nRetry, or cancel and return to the previous screen.");
                            builder1.setPositiveButton("Retry", new FaqRefreshClickListener(this, activity));
                            builder1.setNegativeButton("Cancel", new FaqCancelListener(this));

                            // The dialog is wrapped in DialogHolderFragment and shown through the
                            // activity's fragment manager with the tag "Network Error".
                            DialogHolderFragment faqNetworkError = new DialogHolderFragment();
                            faqNetworkError.setDialog(builder1.create());
        	                faqNetworkError.show(activity.getFragmentManager(), "Network Error");
                        }
                    }
                    break;

                case 2:
                    break;

	            // loading data from database finished
                case 3:
                    // Unlike InfoListHandler, no cacheLoaded check is made here. Any non-empty
                    // pendingItems replaces the list, and an empty one leaves the current items.
                    if (activity.pendingItems.size() > 0)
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
