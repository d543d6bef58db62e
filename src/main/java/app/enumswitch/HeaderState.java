package app.enumswitch;

import android.view.ViewGroup;

import nl.fentetia.app.model.gson.startup.LoaderStyle;

import nl.fentetia.app.model.gson.startup.SearchType;

/**
 * A mutable holder that starts with a null parent, SEARCH_1, a zero count and no loader styles.
 */
public final class HeaderState {
    public ViewGroup parent = null;
    public SearchType type = SearchType.SEARCH_1;
    public int count = 0;
    public LoaderStyle first = null;
    public LoaderStyle second = null;
    public LoaderStyle third = null;
    public LoaderStyle fourth = null;
}
