/*
 * Tests push registration and notifications through FirebaseGcmListenerService and
 * GcmRegistrationStore. Two tests start the main activity: one sees a new token obtained, stored
 * and broadcast, the other sees a stored token sent again. One feeds data messages straight to the
 * service and checks the title, the count text and the category filter. The last passes a new
 * token and checks that it is stored and registered.
 */
package net.selmeto.android.ocflalerts;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.selmeto.android.ocflalerts.gcm.FirebaseGcmListenerService;
import net.selmeto.android.ocflalerts.gcm.GcmRegistrationStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends TestSupport {
    /**
     * Both must hold: a registertoken request with this exact token, where the trailing & prevents
     * a prefix match, and the preference recording the token the server holds.
     */
    static boolean registered(String token) {
        return server.requests().stream().anyMatch(r -> r.contains("screen=registertoken&t=" + token + "&"))
                && token.equals(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                        .getString("gcm_registration_id_server", ""));
    }

    @Test
    public void withoutAStoredTokenOneIsRegisteredStoredAndBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(OCFLAlertTabsActivity.class).setup();
        // The UPDATE_UI broadcast is matched by suffix and must carry a Status extra of 1.
        waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> i.getAction().endsWith(".UPDATE_UI")));
        Intent update = shadowOf(app).getBroadcastIntents().stream().filter(i -> i.getAction().endsWith(".UPDATE_UI")).findFirst().get();
        assertEquals(1, update.getIntExtra("Status", 0));
        String token = GcmRegistrationStore.getRegistrationId(app);
        // A length above 20 shows that a real token was stored, not an empty string.
        assertTrue(token.length() > 20);
        assertTrue(registered(token));
    }

    @Test
    public void aStoredTokenTheServerLacksIsSentAgain() throws Exception {
        // Only the local store gets the token here, so the server-side preference still lacks it
        // and the app must register it on start.
        GcmRegistrationStore.saveRegistrationId(RuntimeEnvironment.getApplication(), "stored-token-0123456789");
        Robolectric.buildActivity(OCFLAlertTabsActivity.class).setup();
        waitFor(() -> registered("stored-token-0123456789"));
    }

    /**
     * id is fixed at 7; subtype picks the category, and 2 is the one the traffic preference blocks
     * below.
     */
    static Map<String, String> message(String title, String badge, String subtype) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("title", title);
        data.put("badge", badge);
        data.put("subtype", subtype);
        data.put("id", "7");
        return data;
    }

    @Test
    public void dataMessagesOfEnabledCategoriesPostNotifications() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        FirebaseGcmListenerService service = Robolectric.setupService(FirebaseGcmListenerService.class);

        // With badge 1, the notification text is the message title itself.
        service.onMessageReceived(new RemoteMessage(message("Flood Warning", "1", "1")));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Flood Warning", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Flood Warning", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // With badge 3, the text becomes a count, and index 0 is read again for the newest
        // notification.
        service.onMessageReceived(new RemoteMessage(message("Road Closures", "3", "2")));
        notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("You have 3 new alerts.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // a tap opens the main screen with the newest message's extras
        assertEquals("Road Closures", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("title"));

        // Clearing first means the size of 0 below shows that the traffic message posted nothing.
        manager.cancelAll();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("alertCategoryTraffic", false).commit();
        service.onMessageReceived(new RemoteMessage(message("Road Closures", "1", "2")));
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void aNewTokenIsStoredAndRegistered() throws Exception {
        FirebaseGcmListenerService service = Robolectric.setupService(FirebaseGcmListenerService.class);
        // The service is called directly, so storing is checked at once while the server request
        // is awaited.
        service.onNewToken("new-token-0123456789abcdef");
        assertEquals("new-token-0123456789abcdef", GcmRegistrationStore.getRegistrationId(service));
        waitFor(() -> registered("new-token-0123456789abcdef"));
    }
}
