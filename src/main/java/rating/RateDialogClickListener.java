package rating;

import android.content.DialogInterface;

import app.enumswitch.GuestPreferences;
import app.util.ShopUtils;
import nl.fentetia.app.activity.MainActivity;

/**
 * The buttons of MainActivity's rate-the-app dialog: 0 "no thanks", 1 "rate us" (opens the app's
 * store page). Either answer ends the asking: rate_banner_shown is set and the dialog closes.
 */
public final class RateDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int button;

    public RateDialogClickListener(MainActivity activity, int button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GuestPreferences.writeBoolean("rate_banner_shown");
        dialog.dismiss();
        if (button == 1) {
            ShopUtils.openPlayStore(activity, activity.getPackageName());
        }
    }
}
