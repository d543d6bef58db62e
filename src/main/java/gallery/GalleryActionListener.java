package gallery;

import app.enumswitch.ContentBlocks;
import app.product.BaseProductFragment;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.LinkBlock;

/**
 * A tap on a product page's header (the configured product page header style): the header's link
 * opens as any startup link does. kind tells which product page made it; all act the same.
 */
public final class GalleryActionListener implements ContentBlocks {

    public final int kind;
    public final BaseProductFragment fragment;

    public GalleryActionListener(int kind, BaseProductFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(LinkBlock linkBlock) {
        if (fragment.mainCallbacks != null) {
            ((MainActivity) fragment.mainCallbacks).openStartupLinkIfPresent(linkBlock);
        }
    }
}
