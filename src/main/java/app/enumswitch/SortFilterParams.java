package app.enumswitch;

import android.view.ViewGroup;

import nl.fentetia.app.model.gson.startup.SortFilterType;

/**
 * What SortFilterView is built from: where its bar goes (SORTFILTER_5 in the two-row container,
 * the others in the default one), which bar, who hears its sort and filter clicks, and whether the
 * bar is hidden.
 */
public final class SortFilterParams {
    public boolean headerDisabled;
    public ViewGroup defaultContainer;
    public ViewGroup twoRowsContainer;
    public SortFilterType type;
    public Object clickHandler;
}
