package app.enumswitch;

import nl.fentetia.app.model.gson.startup.LinkBlock;

/**
 * Told when a header row built by HeaderView is tapped, with the link the header shows.
 */
public interface ContentBlocks {
    void onClick(LinkBlock linkBlock);
}
