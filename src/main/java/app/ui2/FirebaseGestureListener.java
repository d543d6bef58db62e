package app.ui2;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Double tap and long press each start an asynchronous task whose result goes to
 * CopyToClipboardCallback, as kind 1 and kind 0 respectively.
 */
public final class FirebaseGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final GestureTouchListener owner;

    public FirebaseGestureListener(GestureTouchListener listener) {
        owner = listener;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        Object lock = l8.c_2.m;
        i5.s_2 task = ((l8.c_2) a7.h_2.c().b(l8.d_2.class)).d();
        CopyToClipboardCallback callback = new CopyToClipboardCallback(this, 1);
        task.getClass();
        task.c(i5.i_2.a, callback);
        // The super result is returned, so the default double-tap handling is unchanged.
        return super.onDoubleTapEvent(event);
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        super.onLongPress(event);
        e.w_2 store = FirebaseMessaging.k;
        FirebaseMessaging instance;
        // The instance for the default app is fetched while holding the FirebaseMessaging class
        // lock.
        synchronized (FirebaseMessaging.class) {
            instance = FirebaseMessaging.getInstance(a7.h_2.c());
        }
        instance.getClass();

        i5.h_2 completionSource = new i5.h_2();
        e.s0_2 runnable = new e.s0_2(instance, 13, completionSource);
        // The runnable runs on the instance's executor and completes completionSource, whose task
        // the callback waits on.
        instance.f.execute(runnable);
        i5.s_2 task = completionSource.a;
        CopyToClipboardCallback callback = new CopyToClipboardCallback(this, 0);
        task.getClass();
        task.c(i5.i_2.a, callback);
    }
}
