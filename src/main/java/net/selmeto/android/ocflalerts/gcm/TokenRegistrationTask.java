package net.selmeto.android.ocflalerts.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;

import net.selmeto.android.ocflalerts.AlertUtils;
import net.selmeto.android.ocflalerts.HttpStatusChecker;

/**
 * Sends the token to the server, retrying up to MAX_ATTEMPTS times, then broadcasts UPDATE_UI once
 * with "Status". 1 means stored by the server, 2 means the last reply was not 200, and -1 means no
 * reply was ever received.
 */
final class TokenRegistrationTask implements Runnable {
    final String token;
    final Context context;

    TokenRegistrationTask(String token, Context context) {
        this.token = token;
        this.context = context;
    }

    @Override
    public void run() {
        final String targetUrl = "https://apps.civicnotify.example/services/Civic_Notify/default.asp?screen=registertoken&" +
                "t=" + token + "&platform=android&model=" + AlertUtils.deviceName + "&v=5.4.1&osversion=" + AlertUtils.osVersion;

        // Initial wait (in millis) after a failed post attempt. It is randomized once and
        // doubled after each further failure.
        long backoff = BACKOFF_MILLI_SECONDS + GcmRegistrationStore.random.nextInt(1000);
        final Intent updateUIIntent = new Intent("net.selmeto.android.ocflalerts.UPDATE_UI");

        // Default status is to show that we failed to register the token
        int resultStatus = -1;

        for (int attempt = 1; attempt <= MAX_ATTEMPTS; attempt++) {
            try {
                HttpStatusChecker checker = new HttpStatusChecker();
                checker.setUrl(targetUrl);
                checker.checkUrl();

                // Only 200 counts as success. The server copy is kept in default preferences,
                // apart from GcmRegistrationStore's file.
                if (checker.getStatusCode() == 200) {
                    final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                    editor.putString("gcm_registration_id_server", token);
                    editor.apply();

                    // SUCCESS
                    resultStatus = 1;
                    break;
                } else {
                    // Failure
                    resultStatus = 2;

                    // Both branches throw, so a 404 is retried like any other status; only the log
                    // text differs.
                    if (checker.getStatusCode() == 404) {
                        throw new IOException("Post failed with error code: " + checker.getStatusCode());
                    } else {
                        throw new IOException("Post failed with network error: " + checker.getStatusCode());
                    }
                }

            } catch (IOException e) {
                // Failed to register the token. Retry with exponential backoff.
                if (attempt == MAX_ATTEMPTS) {
                    // There is no pause after the last attempt.
                    break;
                }

                // Try again after a pause
                try {
                    // Pauses double from the jittered start, e.g. 2500, 5000, 10000, 20000 ms,
                    // which is 37.5 s over four pauses.
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    // Restore the interrupt flag.
                    Thread.currentThread().interrupt();
                }

                // Increase backoff exponentially
                backoff *= 2;
            }
        }

        // Notify UI so it can show the proper message
        updateUIIntent.putExtra("Status", resultStatus);
        context.sendBroadcast(updateUIIntent);
    }

    static final int MAX_ATTEMPTS = 5;
    static final int BACKOFF_MILLI_SECONDS = 2000;
}
