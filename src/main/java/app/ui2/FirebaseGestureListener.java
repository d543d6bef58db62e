/*
 * Gesture listener that copies Firebase identifiers using CopyToClipboardCallback. A double tap
 * requests the Firebase Installations ID and a long press requests the Cloud Messaging token. Each
 * task's success listener gets a callback of kind 1 or 0 respectively.
 */
package app.ui2;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final GestureTouchListener owner;

    public FirebaseGestureListener(GestureTouchListener listener) {
        owner = listener;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        Task<String> task = FirebaseInstallations.getInstance().getId();
        CopyToClipboardCallback callback = new CopyToClipboardCallback(this, 1);
        task.getClass();
        // Only success is listened for, so a failed ID request ends silently.
        task.addOnSuccessListener(callback);
        // Returns the default result of SimpleOnGestureListener, false, so the event is not
        // reported as consumed.
        return super.onDoubleTapEvent(event);
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        super.onLongPress(event);
        FirebaseMessaging instance;
        synchronized (FirebaseMessaging.class) {
            instance = FirebaseMessaging.getInstance();
        }
        instance.getClass();

        // The token task completes on Firebase's side; the callback gets its result.
        Task<String> task = instance.getToken();
        CopyToClipboardCallback callback = new CopyToClipboardCallback(this, 0);
        task.getClass();
        task.addOnSuccessListener(callback);
    }
}
