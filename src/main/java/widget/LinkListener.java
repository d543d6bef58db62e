/*
 * Callbacks through which intercepted links are reported, one per kind of link.
 */
package widget;

import app.model.Category;

public interface LinkListener {
    void onExternalLink(String url);

    void onOwnHostLink(String url);

    void onProductLink(Category category);

    void onUnknownProductLink(String url);
}
