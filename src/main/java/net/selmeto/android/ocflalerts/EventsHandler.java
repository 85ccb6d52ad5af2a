/*
 * Applies background results to EventsActivity's list on the handler's thread. Message 3 from
 * LoadEventsTask shows the cached events and then starts activity.refresh. Message 4 shows the
 * cache, or a placeholder when it is empty, without refreshing. Message 1 dismisses the progress
 * dialog, then either merges cached items newer than the cutoff or, if activity.loaded is false,
 * offers a retry. The activity is held weakly, so messages arriving after it is collected are
 * dropped.
 */
package net.selmeto.android.ocflalerts;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import net.selmeto.android.ocflalerts.dataobjects.Empty;

// Handler to manage the UI elements of the events activity
class EventsHandler extends Handler {
	
	/**
	 * Queued messages would otherwise keep a finished activity alive; get() returns null once it
	 * has been collected.
	 */
	private final WeakReference activityRef;
	
	public EventsHandler(EventsActivity activity) {
		activityRef = new WeakReference(activity);
	}
	
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		EventsActivity activity = (EventsActivity) activityRef.get();
		if (activity != null) {
			switch (msg.what) {
				case 1:
					try {
						// dismiss can throw IllegalArgumentException when the dialog's window is
						// already detached. It is swallowed so the list update below still runs.
						if (activity.progressDialog != null) {
							activity.progressDialog.dismiss();
						}
					} catch (IllegalArgumentException e) {
					}
					if (activity.loaded) {
						// Add features using cached data
						if (activity.cachedItems.size() > 0) {
							// With a 30-day eventsHistory, only cached items whose title parses to
							// a time within the last 30 days are shown. A title that does not
							// parse gives 0 and is skipped.
							final long cutoff = AlertUtils.getEventsCutoff(activity.getApplicationContext());
							int shown = 0;
							for (int i = 0; i < activity.cachedItems.size(); i++) {
								// Only items newer than the cutoff are shown, inserted at the top in
								// cache order. The whole cache is still saved.
								if (AlertUtils.parseDate(activity.cachedItems.get(i).getTitle()) > cutoff) {
									activity.items.add(shown++, activity.cachedItems.get(i));
								}
							}
							activity.saveItems(activity.cachedItems);
							activity.adapter.notifyDataSetChanged();
						}
						// No data returned
						if (activity.items.size() == 0) {
							activity.items.add(new Empty("No events match your filters", "There are no events that match the filters you specified. You can change the filters on the \"Settings\" tab."));
							activity.adapter.notifyDataSetChanged();
						}
					} else {
						// Loading failed, offer to retry
						if (!activity.isFinishing() && activity.resumed) {
							final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
							builder.setTitle("Network error");
							builder.setMessage("A network error has occurred.\nRetry, or cancel and return to the previous screen.");
							builder.setPositiveButton("Retry", new EventsRetryClickListener(this, activity));
							builder.setNegativeButton("Cancel", new EventsCancelClickListener(this));
							builder.create().show();
						}
					}
					break;
				
				// 3: purge old events, show the cache at once, then refresh.
				case 3:
					// cacheLoaded is false when LoadEventsTask's query failed. The list is then
					// left as it was, but the network refresh still starts.
					if (activity.cacheLoaded) {
						activity.purgeOldEvents();
						// Refresh events
						activity.items.clear();
						if (activity.cachedItems.size() > 0) {
							activity.items.addAll(activity.cachedItems);
						}
						activity.adapter.notifyDataSetChanged();
					}
					activity.refresh();
					break;
				
				case 4:
					if (activity.cacheLoaded) {
						activity.items.clear();
						if (activity.cachedItems.size() > 0) {
							activity.items.addAll(activity.cachedItems);
						} else {
							activity.items.add(new Empty("No alerts match your filters", "There are no alerts that match the filters you specified. You can change the filters on the \"Settings\" tab."));
						}
						activity.adapter.notifyDataSetChanged();
					}
					break;
			}
		}
	}
	
}
