package builders;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Stack;
import java.util.UUID;

import app.api.SortingType;
import app.ui2.ProductListType;
import app.ui2.ProductsOverviewFragment;
import app.ui2.SearchMode;
import cache.AppCache;
import nl.fentetia.app.model.gson.startup.OverviewStyle;

/**
 * Builds a ProductsOverviewFragment: each setter writes the argument under the key the fragment
 * reads in onCreate; callers put any other argument straight into arguments.
 */
public final class ProductsOverviewBuilder {
    public final Bundle arguments = new Bundle();

    public final void setPreviewType(OverviewStyle previewType) {
        arguments.putSerializable("productsPreviewType", previewType);
    }

    public final void setSortingType(SortingType sortingType) {
        arguments.putSerializable("productsSortingType", sortingType);
    }

    public final void setLoadingType(ProductListType loadingType) {
        arguments.putSerializable("productsLoadingType", loadingType);
    }

    public final void setPageType(SearchMode pageType) {
        arguments.putSerializable("pageType", pageType);
    }

    public final void setNavDrawerId(long navDrawerId) {
        arguments.putLong("selectedNavDrawerId", navDrawerId);
    }

    public final void setAlternativeNavigation(boolean alternativeNavigation) {
        arguments.putBoolean("useAlternativeNavigation", alternativeNavigation);
    }

    /**
     * The category path goes into AppCache under a fresh key; only the key goes into the
     * arguments. A null list leaves the key out, and the fragment rebuilds the path itself.
     */
    public final void setFilterItems(ArrayList filterItems) {
        if (filterItems != null) {
            String key = UUID.randomUUID().toString();
            AppCache.putParcelableList(key, filterItems);
            arguments.putString("selectedCategoriesIdsHistoryUuid", key);
        }
    }

    /**
     * Each level of the menu stack goes into AppCache under its own key, as MainActivity saves
     * its own stack; a null stack is marked with a 0 byte.
     */
    public final void setNavigationStack(Stack navigationStack) {
        if (navigationStack != null) {
            arguments.putByte("navigationDrawerStackIsNull", (byte) 1);
            arguments.putInt("navigationDrawerStackSize", navigationStack.size());
            for (int index = 0; index < navigationStack.size(); index++) {
                String key = UUID.randomUUID().toString();
                AppCache.putParcelableList(key, (ArrayList) navigationStack.get(index));
                arguments.putString("navigationDrawerStackUuid-i" + index, key);
            }
        } else {
            arguments.putByte("navigationDrawerStackIsNull", (byte) 0);
        }
    }

    public final ProductsOverviewFragment build() {
        ProductsOverviewFragment fragment = new ProductsOverviewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
