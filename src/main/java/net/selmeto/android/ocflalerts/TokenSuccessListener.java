package net.selmeto.android.ocflalerts;

import net.selmeto.android.ocflalerts.gcm.GcmRegistrationStore;

//======================================================================================================================
class TokenSuccessListener implements b.b.a.a.e.e
{
	final OCFLAlertTabsActivity activity;


	//------------------------------------------------------------------------------------------------------------------
	TokenSuccessListener(OCFLAlertTabsActivity activity)
	{
		this.activity = activity;
	}


	//------------------------------------------------------------------------------------------------------------------
	@Override
	public void a(Object data)
	{
		// data must be this token result type, or the cast throws.
		String token = ((com.google.firebase.iid.b_2) data).a();

		// The token is sent to the server first and then stored locally. Both calls get the same
		// value.
		GcmRegistrationStore.registerWithServer(activity, token);
		GcmRegistrationStore.saveRegistrationId(activity, token);
	}
}
