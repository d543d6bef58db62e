package app.ui2;

import app.model.Category;
import app.util.ShopUtils;
import nl.fentetia.app.activity.MainActivity;
import widget.LinkListener;

/**
 * Links in the content sheet under a product list (the category's description): other sites open in a
 * custom tab, the app's own deep links are followed, a shop category opens its product list, and any
 * other shop link is resolved by MainActivity.openCustomUrl.
 */
public final class ContentLinkListener implements LinkListener {

    public final ProductsOverviewFragment fragment;

    public ContentLinkListener(ProductsOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExternalLink(String url) {
        ShopUtils.openCustomTab((MainActivity) fragment.host, url);
    }

    @Override
    public void onOwnHostLink(String url) {
        ((MainActivity) fragment.host).openDeepLink(url);
    }

    @Override
    public void onProductLink(Category category) {
        ((MainActivity) fragment.host).openCategoryPage(category);
    }

    @Override
    public void onUnknownProductLink(String url) {
        ((MainActivity) fragment.host).openCustomUrl(url, null);
    }
}
