/*
 * Routes link, startup-link and header-click callbacks from several screens to the main activity,
 * picking the screen type by an integer kind. One handler wraps a single target. Each callback
 * switches on kind, casts target to the matching fragment, and usually reaches the MainActivity
 * through that fragment's callback field. Link callbacks read kind 5 as PageFragment, 6 as
 * WebViewFragment and any other value as ProductFragment2. Startup callbacks read 7 as
 * ProductPageFragment3 and any other value as ProductFragment.
 */
package app.listener;

import app.util2.AppDataStore;

import app.util.AppUtils2;
import app.util.DialogUtils;
import app.util.ShopUtils;

import android.content.Intent;
import android.os.Bundle;

import app.home.adapter.ContentBlocksViewHolder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.ui2.PageFragment;
import app.ui2.ProductListType;
import app.ui2.ProductsOverviewFragment;
import app.ui2.SearchMode;
import app.ui2.WebViewFragment;

import app.product.ProductFragment;
import app.product.ProductFragment2;
import app.product.ProductPageFragment3;

import java.net.URISyntaxException;

import app.model.Category;

import app.enumswitch.ContentBlocks;
import app.enumswitch.StartupCallback;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.LinkBlock;

import app.config.AppConfig;

import widget.LinkListener;

public final class ActionHandler implements LinkListener, StartupCallback, ContentBlocks {
    /**
     * Its runtime type must match what kind selects in the callback being run, otherwise the casts
     * below throw ClassCastException.
     */
    public final Object target;
    /**
     * The same value means different things in the link callbacks (5, 6, other) and in the startup
     * callbacks (7, other).
     */
    public final int kind;

    public ActionHandler(int kind, Object target) {
        this.kind    = kind;
        this.target  = target;
    }

    @Override // widget.LinkListener
    public final void onUnknownProductLink(String str) {
        // Unresolved product links are handed back to the target itself instead of being sent to
        // the activity.
        switch (this.kind) {
            case 5:
                PageFragment pageFragment = (PageFragment) this.target;
                int noId = PageFragment.NO_ID;
                pageFragment.loadPageByName(str);
                return;
            case 6:
                WebViewFragment webViewFragment = (WebViewFragment) this.target;
                int initialIndex = WebViewFragment.INITIAL_INDEX;
                webViewFragment.loadPage(str);
                return;
            default:
                ProductFragment2 productFragment = (ProductFragment2) this.target;
                int noneValue = ProductFragment2.NONE_VALUE;
                productFragment.fetchProduct(str);
                return;
        }
    }

    @Override // widget.LinkListener
    public final void onExternalLink(String str) {
        switch (this.kind) {
            case 5:
                MainActivity mainActivity = (MainActivity) ((PageFragment) this.target).callbacks;
                // getClass() throws NullPointerException here when the fragment holds no callback,
                // before any custom tab is opened.
                mainActivity.getClass();
                ShopUtils.openCustomTab(mainActivity, str);
                return;
            case 6:
                MainActivity mainActivity2 = (MainActivity) ((WebViewFragment) this.target).listener;
                mainActivity2.getClass();
                ShopUtils.openCustomTab(mainActivity2, str);
                return;
            default:
                MainActivity mainActivity3 = (MainActivity) ((ProductFragment2) this.target).mainCallbacks;
                mainActivity3.getClass();
                ShopUtils.openCustomTab(mainActivity3, str);
                return;
        }
    }

    public final boolean f(int position) {
        // True when the adapter's view type at this position is 0 (a placeholder row).
        return ((ContentBlocksViewHolder) this.target).adapter.getItemViewType(position) == 0;
    }

    @Override // widget.LinkListener
    public final void onProductLink(Category category) {
        switch (this.kind) {
            case 5:
                MainActivity mainActivity = (MainActivity) ((PageFragment) this.target).callbacks;
                mainActivity.getClass();
                Bundle bundle = new Bundle();
                // The first configured overview view becomes the preview type, and each chosen
                // type is stored on the activity as well as written into the arguments.
                mainActivity.productsPreviewType = AppConfig.getAvailableOverviewViews()[0];
                bundle.putSerializable("productsPreviewType", mainActivity.productsPreviewType);
                mainActivity.productsSortingType = category.getSortingType();
                bundle.putSerializable("productsSortingType", mainActivity.productsSortingType);
                mainActivity.productsLoadingType = ProductListType.BY_CATEGORY_ID;
                bundle.putSerializable("productsLoadingType", mainActivity.productsLoadingType);
                bundle.putSerializable("pageType", SearchMode.OVERVIEW);
                bundle.putLong("selectedNavDrawerId", -1L);
                bundle.putLong("selectedCategoryId", category.getId());
                AppDataStore.clearFilterCaches();
                ProductsOverviewFragment productsOverviewFragment = new ProductsOverviewFragment();
                productsOverviewFragment.setArguments(bundle);
                mainActivity.replaceFragment(productsOverviewFragment, null);
                return;
            // Only kind 5 builds the products overview in this class; the other kinds delegate to
            // their own activity methods.
            case 6:
                ((MainActivity) ((WebViewFragment) this.target).listener).openCategoryPage(category);
                return;
            default:
                ((MainActivity) ((ProductFragment2) this.target).mainCallbacks).openCategory(category);
                return;
        }
    }

    @Override // app.enumswitch.StartupCallback
    public final void onStartupReceived(LinkBlock linkBlock) {
        switch (this.kind) {
            // Kind 7 is tested only here; in the link callbacks a 7 falls through to the
            // ProductFragment2 default.
            case 7:
                ((MainActivity) ((ProductPageFragment3) this.target).mainCallbacks).openStartupLinkIfPresent(linkBlock);
                return;
            default:
                ((MainActivity) ((ProductFragment) this.target).mainCallbacks).openStartupLinkIfPresent(linkBlock);
                return;
        }
    }

    @Override // widget.LinkListener
    public final void onOwnHostLink(String str) {
        switch (this.kind) {
            case 5:
                MainActivity mainActivity = (MainActivity) ((PageFragment) this.target).callbacks;
                mainActivity.getClass();
                try {
                    // Flag 1 is Intent.URI_INTENT_SCHEME, so the string is parsed as an intent
                    // URI.
                    mainActivity.handleDynamicLink(Intent.parseUri(str, 1));
                    return;
                } catch (URISyntaxException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                    DialogUtils.createCloseDialog(mainActivity, AppUtils2.getText(R.string.error_url_not_found)).show();
                    return;
                }
            case 6:
                ((MainActivity) ((WebViewFragment) this.target).listener).openDeepLink(str);
                return;
            default:
                ((MainActivity) ((ProductFragment2) this.target).mainCallbacks).openUrlIntent(str);
                return;
        }
    }


    /**
     * A tapped page header (HeaderView) opens its link as the startup link would.
     */
    @Override // app.enumswitch.ContentBlocks
    public final void onClick(LinkBlock linkBlock) {
        // Because this reuses onStartupReceived, the target must be a ProductPageFragment3 for
        // kind 7 and a ProductFragment for any other kind.
        onStartupReceived(linkBlock);
    }
}
