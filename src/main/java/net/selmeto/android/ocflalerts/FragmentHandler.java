/*
 * Receives the result of ConnectionCheckTask on the main thread. It holds MapFragment through a
 * weak reference and reacts only to message 1. On that message it either places engine markers
 * through onAccessGranted or shows a network-error dialog with Retry, which restarts the access
 * check, and Cancel.
 */
package net.selmeto.android.ocflalerts;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

//======================================================================================================================
class FragmentHandler extends Handler
{
    // Declare the WeakReference Activity
    private final WeakReference fragmentRef;


    //------------------------------------------------------------------------------------------------------------------
    public FragmentHandler(final MapFragment fragment)
	{
        // Keep a reference to the fragment in which we are working with
        this.fragmentRef = new WeakReference(fragment);
    }


    //------------------------------------------------------------------------------------------------------------------
    @Override
    public void handleMessage(Message msg)
    {
        // The result is null once the fragment has been collected.
        final MapFragment fragment = (MapFragment) this.fragmentRef.get();
        
        // Both conditions are checked together, so a collected fragment or any other message code
        // does nothing.
        if ((fragment != null) && (msg.what == 1))
        {
	        // ConnectionCheckTask set this flag just before it posted the message.
	        if (fragment.hasAccess)
	        {
		        fragment.onAccessGranted();
	        }
            else
            {
	            // The error dialog needs a non-null activity that is not finishing. Otherwise the
	            // failure is dropped silently.
	            if ((fragment.getActivity() != null) && (!fragment.getActivity().isFinishing()))
	            {
                    // display dialog indicating failure and allowing a retry
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(fragment.getActivity());
                    builder1.setTitle("Network error");
                    builder1.setMessage("A network error has occurred.\nRetry, or cancel and return to the previous screen.");
                    // Retry calls startDataLoad, which checks the network again and either starts
                    // a new ConnectionCheckTask or shows the no-connection dialog.
                    builder1.setPositiveButton("Retry", new FragmentRetryClickListener(this, fragment));
                    builder1.setNegativeButton("Cancel", new FragmentCancelClickListener(this));

                    // The dialog is wrapped in DialogHolderFragment and shown through the
                    // activity's fragment manager with the tag "Network Error".
                    DialogHolderFragment locationNetworkError = new DialogHolderFragment();
                    locationNetworkError.setDialog(builder1.create());
                    locationNetworkError.show(fragment.getActivity().getFragmentManager(), "Network Error");
	            }
            }
        }
    }
}
