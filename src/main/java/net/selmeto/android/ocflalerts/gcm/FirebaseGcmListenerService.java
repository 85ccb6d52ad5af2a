/*
 * Turns incoming Firebase data messages into a status bar notification, and hands each new
 * messaging token to GcmRegistrationStore. A message's title, badge, subtype and id fields are
 * read first. The subtype gates everything through AlertUtils.isCategoryEnabled. Tapping the
 * notification opens OCFLAlertTabsActivity with those four fields as extras. Every notification is
 * posted under id 1, so a newer alert replaces the one already shown rather than stacking. A new
 * token is saved locally before the server registration is started on a background thread.
 */
package net.selmeto.android.ocflalerts.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import net.selmeto.android.ocflalerts.AlertUtils;
import net.selmeto.android.ocflalerts.OCFLAlertTabsActivity;
import net.selmeto.android.ocflalerts.R;

/**
 * Receives messages from Firebase Cloud Messaging
 */
public class FirebaseGcmListenerService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Messages with an empty data map, such as notification-only payloads, are ignored here.
        if (remoteMessage.getData().size() > 0) {
            try {
                Map<String, String> data = remoteMessage.getData();
                String title = data.get("title");
                // If the badge field is missing, get returns null and trim throws. The catch below
                // handles it, so no notification is shown.
                String badgeCountStr = data.get("badge").trim();
                String subtype = data.get("subtype");
                String messageId = data.get("id");
                // A missing or non-numeric subtype throws NumberFormatException, which ends up in
                // the same catch.
                int subtypeInt = Integer.parseInt(subtype);

                // Verify this type of message is enabled by the user
                if (AlertUtils.isCategoryEnabled(subtypeInt, getApplicationContext())) {
                    // Build the message to display in the notification bar
                    String message = "";

                    // A badge of "1" or "0" shows the alert title as the body text. Any other
                    // value, for example "3", gives "You have 3 new alerts.".
                    if (badgeCountStr.equals("1") || badgeCountStr.equals("0")) {
                        message = title;
                    } else {
                        message = "You have " + badgeCountStr + " new alerts.";
                    }

                    NotificationManager notificationManager = (NotificationManager)
                            getApplicationContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);

                    // Create the channel where we will store the notifications if we have oreo
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The id "2" must match the channel id passed to the builder below.
                        // Creating a channel that already exists does not change its importance,
                        // so repeating this on every message is harmless.
                        NotificationChannel channel = new NotificationChannel("2",
                                "Weather Alerts",
                                NotificationManager.IMPORTANCE_HIGH);

                        channel.setLightColor(Color.GRAY);
                        channel.enableLights(true);
                        channel.setDescription("Weather related");
                        notificationManager.createNotificationChannel(channel);
                    }

                    // Build the notification
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(FirebaseGcmListenerService.this, "2");
                    builder.setSmallIcon(R.drawable.ic_stat_notification);
                    Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                            R.mipmap.ic_launcher);
                    builder.setLargeIcon(icon);
                    builder.setContentTitle(title);
                    builder.setSubText("Civic Notify");
                    builder.setContentText(message);
                    builder.setAutoCancel(true);
                    // On Android 8.0 and later, the channel's light settings apply instead of this
                    // blue pattern, which is 300 ms on and 1000 ms off.
                    builder.setLights(Color.BLUE, 300, 1000);
                    builder.setWhen(System.currentTimeMillis());
                    Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    builder.setSound(sound);
                    builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

                    // Create the intent to launch when the notification is opened
                    Intent intent = new Intent(FirebaseGcmListenerService.this, OCFLAlertTabsActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses a running OCFLAlertTabsActivity at the top
                    // of its task and delivers this intent to it. NEW_TASK is needed because the
                    // intent starts from a service context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // Add the bundle data
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putString("badge", badgeCountStr);
                    bundle.putString("subtype", subtype);
                    bundle.putString("id", messageId);
                    intent.putExtras(bundle);

                    // UPDATE_CURRENT gives a reused intent this message's extras.
                    PendingIntent pendingIntent = PendingIntent.getActivity(FirebaseGcmListenerService.this,
                            0,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    // Auto-cancel, set above, removes the notification once this intent fires.
                    builder.setContentIntent(pendingIntent);

                    // Send out the notification
                    notificationManager.notify(1, builder.build());
                }
            } catch (Exception ex) {
                // Any failure is only logged at info level, and the message is dropped without
                // retry.
                Log.i("FCM", "Exception raised:" + ex.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        // The token is stored locally first, so getRegistrationId returns it even if the server
        // call later fails.
        GcmRegistrationStore.saveRegistrationId(this, token);
        GcmRegistrationStore.registerWithServer(getApplicationContext(), token);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
