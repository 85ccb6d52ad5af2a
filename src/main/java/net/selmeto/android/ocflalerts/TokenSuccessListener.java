/*
 * Handles a successful token request. It casts the result to InstanceIdResult, sends the token to
 * the server through GcmRegistrationStore and then stores it locally.
 */
package net.selmeto.android.ocflalerts;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

import net.selmeto.android.ocflalerts.gcm.GcmRegistrationStore;

//======================================================================================================================
class TokenSuccessListener implements OnSuccessListener
{
	final OCFLAlertTabsActivity activity;


	//------------------------------------------------------------------------------------------------------------------
	TokenSuccessListener(OCFLAlertTabsActivity activity)
	{
		this.activity = activity;
	}


	//------------------------------------------------------------------------------------------------------------------
	@Override
	public void onSuccess(Object data)
	{
		// The raw OnSuccessListener receives an Object. The cast holds only if this listener was
		// attached to a task that produces an InstanceIdResult; anything else throws
		// ClassCastException.
		String token = ((InstanceIdResult) data).getToken();

		GcmRegistrationStore.registerWithServer(activity, token);
		// The local copy is saved after registerWithServer returns, in the same order each time.
		GcmRegistrationStore.saveRegistrationId(activity, token);
	}
}
