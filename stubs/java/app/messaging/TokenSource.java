// Stand-in for Firebase Messaging's token source (not served here): the token comes from the
// Messaging stand-in.
package app.messaging;

import com.google.firebase.messaging.FirebaseMessaging;

public final class TokenSource {

    public String fetchToken() {
        return FirebaseMessaging.getInstance().a();
    }
}
