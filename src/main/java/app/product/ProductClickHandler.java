package app.product;

import nl.fentetia.app.model.gson.startup.ContentBlock;

/**
 * Told which block of a home pager row (ContentBlockAdapter2) the user tapped.
 */
public interface ProductClickHandler {

    void onViewMore(ContentBlock contentBlock);
}
