// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (not served here): one instance, whose
// token is made once on this host and kept; getToken() answers with it as a completed task.
// k is the class's shared token store and a() the blocking token read, under the names the callers
// use.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public final class FirebaseMessaging {
    public static final Object k = new Object();

    private static FirebaseMessaging instance;

    private String token;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public String a() {
        synchronized (k) {
            if (token == null) {
                token = UUID.randomUUID().toString();
            }
            return token;
        }
    }

    public Task<String> getToken() {
        return Task.forResult(a());
    }
}
