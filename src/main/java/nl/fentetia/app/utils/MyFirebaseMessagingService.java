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

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Objects;

import java.util.Map;
import java.util.Set;

import me.leolin.shortcutbadger.ShortcutBadgeException;

import app.enumswitch.Clog;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;

import p.b_2;
import p.j_2;

import q8.q_2;
import q8.r_2;

import v0.v_2;
import v0.w_2;

import w0.h_2;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Builds and posts one notification per incoming message. The data payload wins over the
     * notification payload for title, body and sound, and every data entry is passed on to
     * MainActivity as an extra.
     */
    @Override
    public final void c(r_2 remoteMessage) {

        remoteMessage.s.getString("from");
        Clog.d();

        // Check if the message contains a data payload.
        if (((j_2) remoteMessage.d()).u > 0) {
            Objects.toString(remoteMessage.d());
            Clog.d();
        }

        // Check if the message contains a notification payload.
        if (remoteMessage.f() != null) {
            String body = remoteMessage.f().b;
            Clog.d();
        }

        final q_2 notification = remoteMessage.f();
        Map remoteData = remoteMessage.d();

        String title;
        String message;
        boolean hasSound = false;

        if (notification != null) {
            // With no notification title, the app name is used; with no notification body, the
            // message is empty.
            title = notification.a != null ? notification.a : AppUtils2.getStringResource(MyFirebaseMessagingService.this, R.string.app_name);
            message = notification.b != null ? notification.b : "";
            if (notification.c != null && notification.c.equals("default")) {
                hasSound = true;
            }
        } else {
            title = AppUtils2.getStringResource(MyFirebaseMessagingService.this, R.string.app_name);
            message = "";
        }

        Intent intent = new Intent(this, MainActivity.class);
        if (remoteData != null) {
            j_2 data = (j_2) remoteData;
            // Data keys "title" and "body" override the notification values only when they are
            // present and non-null.
            if (data.getOrDefault("title", null) != null) {
                title = (String) data.getOrDefault("title", null);
            }
            if (data.getOrDefault("body", null) != null) {
                message = (String) data.getOrDefault("body", null);
            }
            // Boolean.parseBoolean is true only for "true" in any case. Any other non-null value,
            // such as "1" or "yes", turns sound off even if the notification payload turned it on.
            if (data.getOrDefault("isSound", null) != null) {
                hasSound = Boolean.parseBoolean((String) data.getOrDefault("isSound", null));
            }
            // Each data entry becomes a String extra under the same key, so MainActivity sees the
            // whole data payload. Values are cast to String.
            for (Map.Entry entry : (Set<Map.Entry>) ((b_2) remoteData).entrySet()) {
                intent.putExtra((String) entry.getKey(), (String) entry.getValue());
            }
        }

        // If MainActivity is already in the task, the activities above it are cleared instead of
        // stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int pendingIntentFlags;
        // FLAG_IMMUTABLE only exists from API 23, so older devices get FLAG_ONE_SHOT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntentFlags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            pendingIntentFlags = PendingIntent.FLAG_ONE_SHOT;
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(this, /* Request code */ 0, intent, pendingIntentFlags);

        String channelId;
        channelId = AppUtils2.getStringResource(MyFirebaseMessagingService.this, R.string.default_notification_channel_id);
        w_2 notificationBuilder = new w_2(this, channelId);
        Notification builtNotification = notificationBuilder.s;
        builtNotification.icon = R.drawable.ic_notification;
        notificationBuilder.o = h_2.b(getApplicationContext(), R.color.notificationIconBackground);
        notificationBuilder.e = w_2.b(title);
        notificationBuilder.f = w_2.b(message);
        notificationBuilder.c(true);
        notificationBuilder.j = 0;
        notificationBuilder.g = pendingIntent;

        // Sound is set directly on the Notification object, so it applies only when hasSound
        // survived both payloads. A stream type of -1 is the platform's default stream.
        if (hasSound) {
            builtNotification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            builtNotification.audioStreamType = -1;
            builtNotification.audioAttributes = v_2.a(v_2.e(v_2.c(v_2.b(), 4), 5));
        }

        // The fixed id 0 means each new message replaces the previous notification instead of
        // adding another.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.a());

        // A badge failure is swallowed here and never stops the notification. It is logged only
        // when debug logging is enabled for the ShortcutBadger tag.
        try {
            wd.b_2.a(this, 1);
        } catch (ShortcutBadgeException e) {
            if (Log.isLoggable("ShortcutBadger", Log.DEBUG)) {
                Log.d("ShortcutBadger", "Unable to execute badge", e);
            }
        }
    }

    @Override
    public final void d(String s) {
        Clog.d();
    }
}
