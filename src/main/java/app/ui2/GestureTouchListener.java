/*
 * Forwards every touch event on a view to a GestureDetector built with a FirebaseGestureListener
 * that receives this listener, and always reports the event as consumed.
 */
package app.ui2;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {

    public final ProfileFragment owner;
    public final GestureDetector detector;

    public GestureTouchListener(ProfileFragment owner, Context context) {
        this.owner = owner;
        detector = new GestureDetector(context, new FirebaseGestureListener(this));
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }
}
