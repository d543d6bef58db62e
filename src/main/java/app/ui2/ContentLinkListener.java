package app.ui2;

import androidx.fragment.app.Fragment;

import app.model.Category;
import app.util.ShopUtils;
import nl.fentetia.app.activity.MainActivity;
import widget.LinkListener;

/**
 * Links in a screen's web content (the content sheet under a product list or a category page, the description dialog):
 * other sites open in a custom tab, the app's own deep links are followed, a shop category opens its
 * product list, and any other shop link is resolved by MainActivity.openCustomUrl.
 */
public final class ContentLinkListener implements LinkListener {

    public final Fragment fragment;

    public ContentLinkListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExternalLink(String url) {
        ShopUtils.openCustomTab((MainActivity) fragment.requireActivity(), url);
    }

    @Override
    public void onOwnHostLink(String url) {
        ((MainActivity) fragment.requireActivity()).openDeepLink(url);
    }

    @Override
    public void onProductLink(Category category) {
        ((MainActivity) fragment.requireActivity()).openCategoryPage(category);
    }

    @Override
    public void onUnknownProductLink(String url) {
        ((MainActivity) fragment.requireActivity()).openCustomUrl(url, null);
    }
}
