/*
 * Fetches events on a worker thread. Only if the activity's loaded flag is set does it replace
 * cachedItems with the loader's items, and it then posts message 1 to the activity's handler in
 * either case.
 */
package net.selmeto.android.ocflalerts;

//======================================================================================================================
class EventListLoader implements Runnable
{
	final EventsActivity activity;


	//------------------------------------------------------------------------------------------------------------------
	EventListLoader(EventsActivity activity)
	{
		this.activity = activity;
	}


	//------------------------------------------------------------------------------------------------------------------
	@Override
	public void run()
	{
		activity.loadEvents();

		if (activity.loaded)
		{
			// When loading failed, cachedItems is left untouched, so the earlier items stay in
			// place.
			activity.cachedItems.clear();
			if (activity.loader.getCount() > 0)
			{
				activity.cachedItems.addAll(activity.loader.getItems());
			}
		}
		activity.handler.sendEmptyMessage(1);
	}
}
