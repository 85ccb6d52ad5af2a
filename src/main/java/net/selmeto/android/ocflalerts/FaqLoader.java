/*
 * Runs activity.loadFaqs(). If that sets loaded, it refills pendingItems with the loader's
 * non-null items, then posts message 1 to the activity's handler.
 */
package net.selmeto.android.ocflalerts;

class FaqLoader implements Runnable {
	final ActivityFAQList activity;
	
	FaqLoader(ActivityFAQList activity) {
		this.activity = activity; 
	}
	
	@Override
	public void run() {
		activity.loadFaqs();

		if (activity.loaded) {
			activity.pendingItems.clear();
			if (activity.loader.getCount() > 0) {
				for (int i = 0; i < activity.loader.getCount(); i++) {
					if (activity.loader.getItem(i) != null) {
						activity.pendingItems.add(activity.loader.getItem(i));
					}
				}
			}
		}
		// Sent even when loading failed, so the handler is told either way.
		activity.handler.sendEmptyMessage(1);
	}
}
