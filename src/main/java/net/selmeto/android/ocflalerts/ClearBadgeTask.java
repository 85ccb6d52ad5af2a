/*
 * Sends a GET request asking the alert service to clear this device's badge. The device is
 * identified by its GCM registration ID, the platform, the %20-encoded device name, the app
 * version and the digit-only OS version. HttpStatusChecker performs the request, and its result is
 * ignored.
 */
package net.selmeto.android.ocflalerts;

import net.selmeto.android.ocflalerts.gcm.GcmRegistrationStore;

class ClearBadgeTask implements Runnable {
	
	final OCFLAlertTabsActivity activity;
	
	ClearBadgeTask(OCFLAlertTabsActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		
		final StringBuilder url = new StringBuilder();
		url.append("https://apps.county-alerts.example/services/alert_service/default.asp?screen=clearbadge&t=");
		url.append(GcmRegistrationStore.getRegistrationId(activity));
		url.append("&platform=");
		url.append("android");
		url.append("&model=");
		url.append(AlertUtils.deviceName);
		url.append("&v=");
		url.append("5.4.1");
		url.append("&osversion=");
		url.append(AlertUtils.osVersion);
		
		// Ask the server to clear the badge for this device
		final HttpStatusChecker checker = new HttpStatusChecker();
		checker.setUrl(url.toString());
		checker.checkUrl();
		
	}
	
}
