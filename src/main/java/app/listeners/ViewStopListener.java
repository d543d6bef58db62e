package app.listeners;

import android.view.View;

import androidx.fragment.app.m0_2;
import androidx.fragment.app.r0_2;
import androidx.fragment.app.u_2;

import navdrawer.NavigationDrawer;

import nl.fentetia.app.activity.MainActivity;

/**
 * Fragment callback that closes the navigation drawer when it is open. kind does not change the
 * behaviour.
 */
public final class ViewStopListener extends m0_2 {
    public final int kind;
    public final MainActivity activity;

    public ViewStopListener(MainActivity p0, int a) {
        super();
        this.kind = a;
        this.activity = p0;
    }

    @Override
    public final void f(r0_2 fragmentManager, u_2 fragment, View view) {
        switch (kind) {
            case 0: {
                final NavigationDrawer drawer = this.activity.tabMenuController;
                // tabMenuController can be unset. In that case nothing happens, and closeDrawer is
                // called only on an open drawer.
                if (drawer != null) {
                    if (drawer.isDrawerOpen()) {
                        this.activity.tabMenuController.closeDrawer();
                    }
                }
                break;
            }
            default: {
                final NavigationDrawer drawer = this.activity.tabMenuController;
                if (drawer != null) {
                    if (drawer.isDrawerOpen()) {
                        this.activity.tabMenuController.closeDrawer();
                    }
                }
                break;
            }
        }
    }
}
