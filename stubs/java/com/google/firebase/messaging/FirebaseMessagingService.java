// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served here): a plain
// Service. Nothing delivers pushes on this host; a test or script hands a RemoteMessage to
// onMessageReceived itself, and the service handles it as it would a real push.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
