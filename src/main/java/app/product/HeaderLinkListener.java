package app.product;

import app.enumswitch.ContentBlocks;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.LinkBlock;

/**
 * A tap on a product page's header (the configured product page header style): the header's link
 * opens as any startup link does.
 */
public final class HeaderLinkListener implements ContentBlocks {

    public final BaseProductFragment fragment;

    public HeaderLinkListener(BaseProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(LinkBlock linkBlock) {
        if (fragment.mainCallbacks != null && linkBlock != null) {
            ((MainActivity) fragment.mainCallbacks).openStartupLink(linkBlock);
        }
    }
}
