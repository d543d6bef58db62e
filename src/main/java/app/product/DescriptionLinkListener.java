package app.product;

import app.util.ShopUtils;
import nl.fentetia.app.activity.MainActivity;
import app.model.Category;
import widget.LinkListener;

/**
 * Links tapped in a product page's description, chosen by the page: 10 ProductPageFragment2,
 * 11 ProductPageFragment4, 15 ProductPageFragment3, 16 ProductFragment. Outside links open in a
 * custom tab, links on the app's own host go to the activity, category links open the category,
 * and any other shop link is looked up as a product and opened on the page.
 */
public final class DescriptionLinkListener implements LinkListener {

    public final int page;
    public final BaseProductFragment fragment;

    public DescriptionLinkListener(int page, BaseProductFragment fragment) {
        this.page = page;
        this.fragment = fragment;
    }

    @Override
    public final void onExternalLink(String url) {
        ShopUtils.openCustomTab((MainActivity) fragment.mainCallbacks, url);
    }

    @Override
    public final void onOwnHostLink(String url) {
        ((MainActivity) fragment.mainCallbacks).openUrlIntent(url);
    }

    @Override
    public final void onProductLink(Category category) {
        ((MainActivity) fragment.mainCallbacks).openCategory(category);
    }

    @Override
    public final void onUnknownProductLink(String url) {
        switch (page) {
            case 10:
                ((ProductPageFragment2) fragment).requestProduct(url);
                break;
            case 11:
                ((ProductPageFragment4) fragment).requestProduct(url);
                break;
            case 15:
                ((ProductPageFragment3) fragment).requestProduct(url);
                break;
            default:
                ((ProductFragment) fragment).loadProductByUrl(url);
                break;
        }
    }
}
