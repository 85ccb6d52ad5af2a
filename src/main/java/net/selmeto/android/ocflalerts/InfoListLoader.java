/*
 * Fetches info items on a worker thread. Only if the activity's loaded flag is set does it copy
 * the loader's non-null items into pendingItems, and it then posts message 1, which
 * InfoListHandler turns into a display update or a retry dialog.
 */
package net.selmeto.android.ocflalerts;

//======================================================================================================================
class InfoListLoader implements Runnable
{
	final ActivityInfoList activity;


	//------------------------------------------------------------------------------------------------------------------
	InfoListLoader(ActivityInfoList activity)
	{
		this.activity = activity;
	}


	//------------------------------------------------------------------------------------------------------------------
	@Override
	public void run()
	{
		activity.loadInfo();

		if (activity.loaded)
		{
			// On failure, pendingItems is left as it was, and InfoListHandler then shows the error
			// dialog instead of using it.
			activity.pendingItems.clear();
			if (activity.loader.getCount() > 0)
			{
				for (int i = 0; i < activity.loader.getCount(); i ++)
				{
					// Null entries are skipped, so they never reach the displayed list or the
					// database save.
					if (activity.loader.getItem(i) != null)
					{
						activity.pendingItems.add(activity.loader.getItem(i));
					}
				}
			}
		}
		activity.handler.sendEmptyMessage(1);
	}
}
