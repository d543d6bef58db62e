/*
 * Reloads addresses on the picker screen with the two strings captured at construction.
 */
package app.ui2;

import android.view.View;

public final class TwoArgClickListener implements View.OnClickListener {

    public final int action;
    public final AddressesPickerFragment host;
    public final String firstArg;
    public final String secondArg;

    public TwoArgClickListener(AddressesPickerFragment host, String firstArg, String secondArg, int action) {
        this.action = action;
        this.host = host;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void onClick(View v) {
        // Both branches make the same call, so any action value reloads addresses with firstArg
        // and secondArg in that order.
        switch (action) {
            case 0:
                host.loadAddresses(firstArg, secondArg);
                break;
            default:
                host.loadAddresses(firstArg, secondArg);
                break;
        }
    }
}
