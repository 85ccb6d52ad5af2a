/*
 * Keeps the messaging token in a private preferences file named after FirebaseGcmListenerService's
 * simple class name. It also starts server registration on a new thread. Every method is
 * synchronized on the class, so a save and a read never interleave.
 */
package net.selmeto.android.ocflalerts.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class GcmRegistrationStore {
    /**
     * Shared with TokenRegistrationTask, which uses it to add up to one second of jitter to its
     * first retry wait.
     */
    static final Random random = new Random();

    public synchronized static void saveRegistrationId(Context context, String registrationId) {
        final SharedPreferences prefs = context.getSharedPreferences(
                FirebaseGcmListenerService.class.getSimpleName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", registrationId);
        // apply writes to disk asynchronously, but the new value is visible to reads straight
        // away.
        editor.apply();
    }

    public synchronized static void registerWithServer(Context context, String registrationId) {
        // Returns immediately. Each call starts its own thread, so repeated calls run
        // registrations in parallel.
        new Thread(new TokenRegistrationTask(registrationId, context)).start();
    }

    /**
     * Gets the stored registration ID for the application, if there is one.
     *
     * @return registration ID, or empty string if there is no existing
     * registration ID.
     */
    public synchronized static String getRegistrationId(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(
                FirebaseGcmListenerService.class.getSimpleName(),
                Context.MODE_PRIVATE);
        // An empty string is the default when no token has been saved.
        String registrationId = prefs.getString("registration_id", "");
        if (registrationId.isEmpty()) {
            return "";
        }
        return registrationId;
    }
}
