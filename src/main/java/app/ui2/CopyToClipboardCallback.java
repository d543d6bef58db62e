/*
 * Success callback for a task whose result is a String. It copies that string to the system
 * clipboard as plain text and shows a short toast. Mode 0 uses the fcm_copied message and every
 * other mode uses fiid_copied. The Context is reached through two owner links: from the
 * FirebaseGestureListener to its GestureTouchListener, and then to that listener's owner.
 */
package app.ui2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import nl.fentetia.R;

public final class CopyToClipboardCallback implements OnSuccessListener<Object> {
    public final int mode;
    public final FirebaseGestureListener owner;

    public CopyToClipboardCallback(final FirebaseGestureListener owner, int part) {
        mode = part;
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object o) {
        switch (mode) {
            default: {
                // The cast throws ClassCastException if the task yields anything other than a
                // String.
                String body = (String)o;
                GestureTouchListener nestedScrollView = owner.owner;
                Context context = nestedScrollView.owner.getContext();
                // getContext() returns null once the host is no longer attached; in that case
                // nothing is copied or shown.
                if (context != null) {
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip label is empty; only the text matters for pasting.
                    ClipData clipData = ClipData.newPlainText("", body);
                    if (clipData != null && cm != null) {
                        cm.setPrimaryClip(clipData);
                    }
                }
                // The toast appears whenever the host context is available, whether or not the
                // copy happened.
                if (context != null) {
                    Toast.makeText(context, R.string.fiid_copied, Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 0: {
                // Same steps as the default branch; only the toast text differs.
                String token = (String)o;
                GestureTouchListener owner1 = this.owner.owner;
                Context context1 = owner1.owner.getContext();
                if (context1 != null) {
                    ClipboardManager cm = (ClipboardManager) context1.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("", token);
                    if (clipData != null && cm != null) {
                        cm.setPrimaryClip(clipData);
                    }
                }
                if (context1 != null) {
                    Toast.makeText(context1, R.string.fcm_copied, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
