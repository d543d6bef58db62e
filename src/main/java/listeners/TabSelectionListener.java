package listeners;

import com.google.android.material.tabs.TabLayout;

import navdrawer.NavigationDrawer;

/**
 * The drawer's tabs in tab mode: the first tab shows the first tab's items, the second tab the
 * second's. Two listeners for the same drawer are equal, so a rebuilt drawer adds no second copy.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final NavigationDrawer drawer;

    public TabSelectionListener(NavigationDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        if (drawer.tabAdapter != null) {
            drawer.tabAdapter.setItems(tab.getPosition() == 0 ? drawer.headerItems : drawer.menuItems,
                    drawer.selectedId, drawer.menuType);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof TabSelectionListener && ((TabSelectionListener) other).drawer == drawer;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(drawer);
    }
}
