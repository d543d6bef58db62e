package app.enumswitch;

import android.view.ViewGroup;

import nl.fentetia.app.model.gson.startup.SearchType;

/**
 * A mutable holder that starts with a null parent, SEARCH_1, a zero count and no listeners. The
 * listeners are what SearchBarView's buttons report to (the product overview's ShortLinkCreator).
 */
public final class HeaderState {
    public ViewGroup parent = null;
    public SearchType type = SearchType.SEARCH_1;
    public int count = 0;
    public Object first = null;
    public Object second = null;
    public Object third = null;
    public Object fourth = null;
}
