/*
 * Dialog button handler that swaps the current MainActivity screen for an EditUserDetailsFragment.
 * The fragment is built from the stored CustomerDetails, with true as its second argument.
 */
package app.listeners;

import android.content.DialogInterface;

import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.usermanagement.CustomerDetails;

import app.ui2.EditUserDetailsFragment;

public final class CustomerConfirmListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainActivity activity;
    public final CustomerDetails response;

    /**
     * The details object is held by reference. It is handed to EditUserDetailsFragment.newInstance
     * only when a button is clicked, not when the listener is built.
     */
    public CustomerConfirmListener(MainActivity activity, CustomerDetails response, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // kind only selects a branch, and both branches do the same replacement. Any kind value,
        // and any button index in which, gives the same screen.
        switch (kind) {
            case 0: {
                final int flag = MainActivity.FLAG_NONE;
                final MainActivity activity = this.activity;
                final CustomerDetails details = this.response;

                activity.replaceFragment(EditUserDetailsFragment.newInstance(details, true), null);
                break;
            }
            default: {
                final int flag = MainActivity.FLAG_NONE;
                final MainActivity activity = this.activity;
                final CustomerDetails details = this.response;

                activity.replaceFragment(EditUserDetailsFragment.newInstance(details, true), null);
                break;
            }
        }
    }
}
