package app.enumswitch;

import android.view.ViewGroup;

import nl.fentetia.app.model.gson.startup.TopBarStyle;

/**
 * Defaults are one span, no scroll offset, the first item selected, and no containers or listeners
 * until they are assigned.
 */
public final class SortFilterState {

    public ViewGroup topContainer = null;
    public ViewGroup bottomContainer = null;

    public TopBarStyle barStyle = TopBarStyle.TOPBAR_1;

    public int spanCount = 1;
    public int scrollOffset = 0;
    public int selectedIndex = 0;

    public LifecycleListener primaryListener = null;
    public Task secondaryListener = null;
    public HeaderListener headerListener = null;

    public CartActions footerListener = null;
}
