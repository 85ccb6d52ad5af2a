/*
 * Runs the engine access check on a worker thread: it stores the result of checkEngines for the
 * fragment's "TheCallID" argument in hasAccess, then posts message 1 so FragmentHandler can act on
 * it on the main thread.
 */
package net.selmeto.android.ocflalerts;

//======================================================================================================================
class ConnectionCheckTask implements Runnable
{
	final MapFragment fragment;


	//------------------------------------------------------------------------------------------------------------------
	ConnectionCheckTask(MapFragment fragment)
	{
		this.fragment = fragment;
	}


	//------------------------------------------------------------------------------------------------------------------
	@Override
	public void run()
	{
		fragment.hasAccess = fragment.checker.checkEngines(fragment.getArguments().getString("TheCallID"));
		// hasAccess is written before this message is sent, because FragmentHandler reads it as
		// soon as it handles message 1.
		fragment.handler.sendEmptyMessage(1);
	}
}
