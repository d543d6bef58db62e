/*
 * A dialog button listener in which kinds 0 to 5 each read one constant from MainActivity,
 * ProfileFragment or RecentlyPurchasedFragment and then return. Any other kind does nothing at
 * all. No method is called on the dialog, so a click has no effect beyond what the dialog does on
 * its own.
 */
package app.listeners;

import android.content.DialogInterface;

import app.ui2.ProfileFragment;
import app.ui2.RecentlyPurchasedFragment;

import nl.fentetia.app.activity.MainActivity;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int kind;

    /**
     * Kinds outside 0 to 5 fall through to the empty default case.
     */
    public DialogDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                int flagNone = MainActivity.FLAG_NONE;
                break;
            }
            case 1: {
                int flagNone = MainActivity.FLAG_NONE;
                break;
            }
            case 2: {
                int flagNone = MainActivity.FLAG_NONE;
                break;
            }
            case 3: {
                int flagNone = MainActivity.FLAG_NONE;
                break;
            }
            case 4: {
                int defaultTab = ProfileFragment.DEFAULT_TAB;
                break;
            }
            case 5: {
                int defaultPosition = RecentlyPurchasedFragment.DEFAULT_POSITION;
                break;
            }
            default:
                break;
        }
    }
}
