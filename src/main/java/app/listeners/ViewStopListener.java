/*
 * Fragment lifecycle callback that closes MainActivity's navigation drawer when a fragment's view
 * is created while the drawer is open. Both kinds behave the same.
 */
package app.listeners;

import android.view.View;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import navdrawer.NavigationDrawer;

import nl.fentetia.app.activity.MainActivity;

public final class ViewStopListener extends FragmentManager.FragmentLifecycleCallbacks {
    public final int kind;
    public final MainActivity activity;

    public ViewStopListener(MainActivity p0, int a) {
        super();
        this.kind = a;
        this.activity = p0;
    }

    /**
     * Called for each fragment view created in the FragmentManager this callback is registered
     * with. Child fragments are included only when it is registered recursively.
     */
    @Override
    public final void onFragmentViewCreated(FragmentManager fragmentManager, Fragment fragment, View view, Bundle savedInstanceState) {
        switch (kind) {
            case 0: {
                final NavigationDrawer drawer = this.activity.tabMenuController;
                // The activity's drawer field may be null, and then nothing is done. A closed
                // drawer is also left alone.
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
