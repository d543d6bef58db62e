/*
 * Applies one page of product results to the owning ProductsOverviewFragment and changes its
 * loading flag, offset, counts and list fields directly. Both outcomes clear the loading flag.
 * When items are already loaded they post a runnable that removes the last list item, and
 * otherwise they update content visibility. A successful response with a body moves the paging
 * offset forward and posts the new items. Every other outcome reports an error with the same page
 * parameters.
 */
package app.ui2;

import app.analytics.Analytics;
import app.api.SortingType;
import app.enumswitch.CompatHelper;
import app.recycler.RecyclerUtils;
import app.util.CommonUtils;
import app.util.Localization;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import nl.fentetia.R;

/**
 * Handles one page of product ids for ProductsOverviewFragment. It keeps the request parameters so an error
 * can be reported for the same page.
 */
public final class ProductLoadCallback implements retrofit2.Callback {
	public final ProductsOverviewFragment owner;
	public final Context context;
	/**
	 * The full id list being paged; loading counts as finished once the offset reaches its length.
	 */
	public final long[] productIds;
	public final int startIndex;
	public final int pageSize;
	public final SortingType sourceFilter;
	public final Long categoryId;
	public final Boolean forceRefresh;

	public ProductLoadCallback(ProductsOverviewFragment owner, Context context, long[] productIds, int startIndex, int pageSize, SortingType sourceFilter,Long categoryId, Boolean forceRefresh) {
		this.owner = owner;
		this.context = context;
		this.productIds = productIds;
		this.startIndex = startIndex;
		this.pageSize = pageSize;
		this.sourceFilter = sourceFilter;
		this.categoryId = categoryId;
		this.forceRefresh = forceRefresh;
	}

	// Called on RESPONSE
	@Override
	public final void onResponse(retrofit2.Call call, retrofit2.Response response) {
		// When call.isCanceled() is true the owner is left untouched, including its loading flag.
		if (call.isCanceled()){
			return;
		}

		boolean successful = response.isSuccessful();

		CompatHelper.preload();

		// The flag is cleared before any outcome, so a new page can be requested even if this one
		// ends in an error.
		owner.isProductsLoading = false;
		if (!owner.loadedProducts.isEmpty()) {
			owner.productsRecyclerView.post(new RemoveLastItemRunnable2(this, 1));
		} else {
			ProductsOverviewFragment.updateContentVisibility(owner);
		}

		if (successful) {
			ArrayList productsList = (ArrayList) response.body();
			if (productsList != null) {
				// The list-view analytics event is sent at most once per fragment, and only when a
				// category is set.
				if (!owner.firebaseViewEventSent && categoryId != null) {
					Bundle bundle = new Bundle();
					bundle.putString("item_category", String.valueOf(categoryId));
					bundle.putString("item_category_name", owner.toolbarTitle);
					Analytics.logEvent(context, "view_item_list", bundle);
					owner.firebaseViewEventSent = true;
				}

				// Example: offset 20, pageSize 20, 35 ids gives offset 40, and 40 >= 35 marks the
				// list finished.
				owner.isProductsListFinished = (owner.productsLoadingOffset += pageSize) >= productIds.length;
				// Counts the items already shown plus the new ones before the posted runnable adds
				// them.
				owner.loadedProductsListSize = owner.loadedProducts.size() + productsList.size();

				owner.productsRecyclerView.post(new AddItemsRunnable2(this, forceRefresh, pageSize, startIndex, productIds, response));
				return;
			}
		}

		// Reached for unsuccessful responses and for null bodies; the message is parsed from the
		// response, with the localized loading error as fallback.
		ProductsOverviewFragment.showProductIdsError(owner, context, productIds,startIndex, pageSize, sourceFilter, categoryId, forceRefresh,
			CommonUtils.parseError(response, Localization.getText(R.string.error_loading_data_text)).getErrorMessage());
	}

	// Called on FAILURE
	@Override
	public final void onFailure(retrofit2.Call call, Throwable t) {
		if (call.isCanceled()) {
			return;
		}

		RecyclerUtils.logError(t, t);

		owner.isProductsLoading = false;
		if (!owner.loadedProducts.isEmpty()) {
			owner.productsRecyclerView.post(new RemoveLastItemRunnable2(this, 0));
		} else {
			ProductsOverviewFragment.updateContentVisibility(owner);
		}

		// Network failures have no response to parse, so no error message is passed.
		ProductsOverviewFragment.showProductIdsError(owner, context, productIds, startIndex, pageSize, sourceFilter, categoryId, forceRefresh, null);
	}
}
