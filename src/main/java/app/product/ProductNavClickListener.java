/*
 * Routes product-page taps to other screens, chosen by action: 0 opens the brand, 1 shows
 * specifications, 2 shows customer reviews, and any other value handles recommendations. Each
 * branch needs a loaded product and does nothing when it is null. Navigation goes through the
 * MainActivity behind fragment.mainCallbacks, which receives a newly built fragment with its
 * arguments in a Bundle.
 */
package app.product;

import app.config.AppConfig;
import app.model.Product2;
import app.model.ProductSpecification;
import app.ui2.CustomerReviewsFragment;
import app.ui2.SearchMode;
import app.ui2.ProductListType;
import app.ui2.ProductsOverviewFragment;
import app.ui2.SpecificationsFragment;
import app.util.AppUtils2;
import app.util.ArrayUtils;
import app.util2.AppDataStore;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.ProductRecommendationType;

public final class ProductNavClickListener implements View.OnClickListener {
    public final int action;
    public final BaseProductFragment fragment;

    public ProductNavClickListener(BaseProductFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BaseProductFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                if (fragment.product != null)
                    ((MainActivity) fragment.mainCallbacks).openBrand(fragment.product.getBrandId());
                return;

            case 1:
                if (fragment.product != null) {
                    ArrayList<ProductSpecification> specifications = fragment.product.getSpecifications();
                    MainActivity activity = (MainActivity) fragment.mainCallbacks;
                    Fragment page = new SpecificationsFragment();
                    Bundle bundle = new Bundle();
                    // The specifications screen receives the product's list under
                    // "specificationsList".
                    bundle.putParcelableArrayList("specificationsList", specifications);
                    page.setArguments(bundle);
                    activity.showFragment(page, null);
                }
                return;

            case 2:
                if (fragment.product != null) {
                    long id = fragment.product.getId();
                    MainActivity activity = (MainActivity) fragment.mainCallbacks;
                    Fragment page = new CustomerReviewsFragment();
                    Bundle bundle = new Bundle();
                    // The reviews screen receives only the product id, under "productId".
                    bundle.putLong("productId", id);
                    page.setArguments(bundle);
                    activity.showFragment(page, null);
                }
                return;

            default:
                if (fragment.product != null) {
                    // The configured recommendation mode decides: related products and article
                    // code show a product list, same brand opens the brand page, and any other
                    // mode does nothing.
                    if (AppConfig.getProductRecommendations() != ProductRecommendationType.RELATED_PRODUCTS && AppConfig.getProductRecommendations() != ProductRecommendationType.ARTICLE_CODE) {
                        if (AppConfig.getProductRecommendations() == ProductRecommendationType.SAME_BRAND) {
                            ((MainActivity) fragment.mainCallbacks).openBrand(fragment.product.getBrandId());
                        }
                    } else {
                        ArrayList<Product2> recommendations = fragment.product.getRecommendations();
                        MainActivity activity = (MainActivity) fragment.mainCallbacks;
                        ArrayList<Long> includedProductIds = new ArrayList<>();
                        // A null or empty recommendation list still opens the overview, with an
                        // empty id array.
                        if (recommendations != null && !recommendations.isEmpty()) {
                            for (Product2 recommendation : recommendations) {
                                includedProductIds.add(Long.valueOf(recommendation.getId()));
                            }
                        }

                        Bundle bundle = new Bundle();
                        // The preview type (the first available overview view) and the loading
                        // type are written to both the activity fields and the bundle, and sorting
                        // is cleared in both.
                        bundle.putSerializable("productsPreviewType", activity.productsPreviewType = AppConfig.getAvailableOverviewViews()[0]);
                        activity.productsSortingType = null;
                        bundle.putSerializable("productsSortingType", null);
                        bundle.putSerializable("productsLoadingType", activity.productsLoadingType = ProductListType.BY_PRODUCTS_IDS);
                        bundle.putSerializable("pageType", SearchMode.OVERVIEW);
                        bundle.putLong("selectedNavDrawerId", -1L);
                        bundle.putString("toolbarTitle", AppUtils2.getText(R.string.related_products));
                        // Ids are turned into a primitive array in list order: recommendations
                        // with ids 12 and 40 give [12, 40].
                        bundle.putSerializable("productsIds", ArrayUtils.toPrimitive(includedProductIds.toArray(new Long[0])));
                        // Sort and filter controls are forced hidden for this fixed list of ids.
                        bundle.putBoolean("forceHideSortFilter", true);
                        Fragment page = new ProductsOverviewFragment();
                        page.setArguments(bundle);
                        activity.showFragment(page, null);
                    }
                }
                return;
        }
    }
}
