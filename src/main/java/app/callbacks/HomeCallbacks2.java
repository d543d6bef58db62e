package app.callbacks;

import callback.HomeItemCallbacks;
import nl.fentetia.app.model.gson.startup.ContentBlock;

/**
 * Implemented by HomeFragment; the home adapter hands it the tapped content block.
 */
public interface HomeCallbacks2 extends HomeItemCallbacks {

    void onContentBlockClick(ContentBlock contentBlock);
}
