package filter;

import android.content.Intent;

import app.enumswitch.ContentBlocks;
import app.product.BaseProductFragment;
import app.ui2.ProductsOverviewFragment;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.activity.SortByActivity;
import nl.fentetia.app.model.gson.startup.LinkBlock;

/**
 * Carries a screen to the code that calls back into it; kind tells the callers' roles apart
 * (3: the FilterActivity whose brand filters a SearchFilterTask builds; 5: the ProductsOverviewFragment
 * whose sort/filter bar is clicked; 0: the SplashFragment that the country chooser reports to;
 * 7, 8 and 9: the product page whose configured header is tapped).
 * target is the screen.
 */
public final class BrandFilterHolder implements ContentBlocks {

    public final int kind;
    public final Object target;

    public BrandFilterHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The sort half of a product list's sort/filter bar: opens SortByActivity with the list's sort
     * order and page type; its answer comes back to MainActivity with request code 2.
     */
    public void onPrimaryClick() {
        ProductsOverviewFragment fragment = (ProductsOverviewFragment) target;
        MainActivity mainActivity = (MainActivity) fragment.host;
        mainActivity.productsPreviewType = fragment.previewType;
        Intent intent = new Intent(mainActivity, SortByActivity.class);
        intent.putExtra("selectedSortingType", mainActivity.productsSortingType);
        intent.putExtra("pageType", fragment.pageType);
        mainActivity.startActivityForResult(intent, 2);
    }

    /**
     * The filter half of the bar: opens FilterActivity for the list (MainActivity.openFilter).
     */
    public void onSecondaryClick() {
        ProductsOverviewFragment fragment = (ProductsOverviewFragment) target;
        ((MainActivity) fragment.host).openFilter(fragment.previewType, fragment.pageType);
    }

    /** A tap on a product page's header: its link opens as any startup link does. */
    @Override
    public void onClick(LinkBlock linkBlock) {
        BaseProductFragment fragment = (BaseProductFragment) target;
        if (fragment.mainCallbacks != null) {
            ((MainActivity) fragment.mainCallbacks).openStartupLinkIfPresent(linkBlock);
        }
    }
}
