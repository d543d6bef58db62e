/*
 * Turns each incoming push message into one status-bar notification that opens MainActivity when
 * tapped. onMessageReceived logs what arrived, builds a title, text and sound flag from the
 * notification payload, lets the data map override them, and copies the data map into the launch
 * Intent as extras. It then posts the notification and sets the launcher badge. onNewToken only
 * logs the refreshed token.
 */
package nl.fentetia.app.utils;

import app.util.AppUtils2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;

import java.util.Map;
import java.util.Set;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if the message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + Objects.toString(remoteMessage.getData()));
        }

        // Check if the message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            String body = remoteMessage.getNotification().getBody();
            Log.d(TAG, "Message Notification Body: " + body);
        }

        final RemoteMessage.Notification notification = remoteMessage.getNotification();
        Map remoteData = remoteMessage.getData();

        String title;
        String message;
        boolean hasSound = false;

        if (notification != null) {
            // A missing title falls back to the app_name string and a missing body to the empty
            // string; with no notification payload at all the else branch applies the same
            // defaults.
            title = notification.getTitle() != null ? notification.getTitle() : AppUtils2.getStringResource(MyFirebaseMessagingService.this, R.string.app_name);
            message = notification.getBody() != null ? notification.getBody() : "";
            // Only the exact sound value "default" turns sound on; any other sound name leaves
            // hasSound false.
            if (notification.getSound() != null && notification.getSound().equals("default")) {
                hasSound = true;
            }
        } else {
            title = AppUtils2.getStringResource(MyFirebaseMessagingService.this, R.string.app_name);
            message = "";
        }

        Intent intent = new Intent(this, MainActivity.class);
        if (remoteData != null) {
            Map data = remoteData;
            // Data keys win over the notification fields. Example: notification title "A" with
            // data title "B" shows "B"; without a data title, "A" stays.
            if (data.get("title") != null) {
                title = (String) data.get("title");
            }
            if (data.get("body") != null) {
                message = (String) data.get("body");
            }
            if (data.get("isSound") != null) {
                // Boolean.parseBoolean is true only for "true" in any case, so a present value
                // such as "1" or "yes" turns sound off even if the notification payload asked for
                // "default".
                hasSound = Boolean.parseBoolean((String) data.get("isSound"));
            }
            // Every data entry, including title, body and isSound, becomes a String extra that
            // MainActivity can read from its launch intent.
            for (Map.Entry entry : (Set<Map.Entry>) remoteData.entrySet()) {
                intent.putExtra((String) entry.getKey(), (String) entry.getValue());
            }
        }

        // If MainActivity is already in the task, the activities above it are cleared when the
        // notification is tapped.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int pendingIntentFlags;
        // FLAG_IMMUTABLE only exists from API 23, so older devices get FLAG_ONE_SHOT and FLAG_UPDATE_CURRENT only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntentFlags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            pendingIntentFlags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT;
        }

        // With request code 0 and FLAG_UPDATE_CURRENT, each message reuses the same PendingIntent
        // and replaces its extras with the latest data; FLAG_ONE_SHOT lets it be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, /* Request code */ 0, intent, pendingIntentFlags);

        String channelId;
        channelId = AppUtils2.getStringResource(MyFirebaseMessagingService.this, R.string.default_notification_channel_id);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        // The colour is resolved through the application context and tints the small icon's
        // accent.
        notificationBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.notificationIconBackground));
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        notificationBuilder.setContentIntent(pendingIntent);

        // The sound applies only when hasSound survived both payloads; it plays on the default
        // stream with notification audio attributes.
        if (hasSound) {
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed ID 0 makes each new message replace the previous notification instead of
        // adding another one.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

        try {
            // The badge is set to 1, not incremented, on every message. Launchers without badge
            // support throw ShortcutBadgeException, which is swallowed and logged only when the
            // ShortcutBadger tag is loggable at debug level.
            ShortcutBadger.applyCountOrThrow(this, 1);
        } catch (ShortcutBadgeException e) {
            if (Log.isLoggable("ShortcutBadger", Log.DEBUG)) {
                Log.d("ShortcutBadger", "Unable to execute badge", e);
            }
        }
    }

    @Override
    public final void onNewToken(String s) {
        Log.d(TAG, "Refreshed token: " + s);
    }
}
