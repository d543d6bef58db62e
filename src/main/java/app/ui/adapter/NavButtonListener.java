/*
 * Click handler for the two header buttons of the navigation drawer. Mode 0 goes back one menu
 * level: it pops the drawer's menu stack and animates to the menu that is now on top. Any other
 * mode closes the drawer. Both modes ignore the click unless the holder has a position and the
 * adapter has a listener, and both do nothing while the drawer's animating flag is set.
 */
package app.ui.adapter;

import android.view.View;

import java.util.ArrayList;

import navdrawer.NavigationDrawer;

public final class NavButtonListener implements View.OnClickListener {

    public final NavHeaderHolder holder;

    public final int mode;

    public NavButtonListener(NavHeaderHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                if (this.holder.getPosition() != -1 && this.holder.listener.listener != null) {
                    // The adapter's listener must be a NavigationDrawer, or this cast throws.
                    NavigationDrawer navDrawer = (NavigationDrawer) this.holder.listener.listener;
                    if (!navDrawer.animating) {
                        // Pop comes before peek, so the menu shown is the parent of the one that
                        // was on top.
                        navDrawer.menuStack.pop();
                        navDrawer.animateMenu((ArrayList) navDrawer.menuStack.peek(), true);
                    }
                }
                return;
            default:
                if (this.holder.getPosition() != -1 && this.holder.listener.listener != null) {
                    NavigationDrawer navDrawer2 = (NavigationDrawer) this.holder.listener.listener;
                    if (!navDrawer2.animating) {
                        navDrawer2.closeDrawer();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
