/*
 * Handles a click by acting on the host fragment's callback activity: action 0 triggers back
 * navigation, and any other action pops fragments.
 */
package app.ui2;

import android.view.View;

import nl.fentetia.app.activity.MainActivity;

public final class NavClickListener implements android.view.View.OnClickListener {
    public final NavigationFragment host;
    public final int action;

    public NavClickListener(NavigationFragment fragment, int i) {
        this.action = i;
        this.host = fragment;
    }

    @Override
    public final void onClick(android.view.View view) {
        // The callback is cast to MainActivity, so a host whose callback is another type fails
        // here with ClassCastException.
        if (this.action != 0) {
            ((MainActivity) this.host.callback).popFragments(2);
        } else {
            ((MainActivity) this.host.callback).onBackPressed();
        }
    }
}
