package app.click;

import app.enumswitch.ContentBlocks;
import app.ui2.ProductsOverviewFragment;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.LinkBlock;

/**
 * Carries a screen to the code that calls back into it; kind tells the callers' roles apart
 * (11: the FilterActivity whose filter list a ProductFilterTask rebuilds; 14: the SplashFragment that
 * the password dialog reports a granted access to; 13: the ProductsOverviewFragment whose configured
 * header is tapped). target is the screen.
 */
public final class ProductFilterHolder implements ContentBlocks {

    public final int kind;
    public final Object target;

    public ProductFilterHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** A tap on a product list's header: its link opens as any startup link does. */
    @Override
    public void onClick(LinkBlock linkBlock) {
        ((MainActivity) ((ProductsOverviewFragment) target).host).openStartupLinkIfPresent(linkBlock);
    }
}
