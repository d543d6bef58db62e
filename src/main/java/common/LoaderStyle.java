package common;

import app.ui2.ProductsOverviewFragment;

/**
 * What the overview's search bar acts for (SearchBarView's click, sort and filter listeners): the
 * product overview screen. ShortLinkCreator is one.
 */
public abstract class LoaderStyle {

    public final ProductsOverviewFragment fragment;

    protected LoaderStyle(ProductsOverviewFragment fragment) {
        this.fragment = fragment;
    }
}
