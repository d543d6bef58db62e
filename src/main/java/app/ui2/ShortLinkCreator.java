/*
 * Runs as a Task for ProductsOverviewFragment and stops early with a message when no dynamic link
 * domain is configured or the network is down. The deep link is either the selected category's URL
 * with category_id or the website URL with brand_id. If both a category and a brand are selected
 * the brand link wins, and with neither selected nothing happens. The fragment keeps only one
 * progress dialog at a time.
 */
package app.ui2;

import android.content.Context;
import android.net.Uri;

import app.analytics.Analytics;
import app.config.AppConfig;
import app.enumswitch.Task;
import app.helper.ActivityUiHelper;
import app.model.Category;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.AppUtils3;
import app.util.UriUtils;
import app.util2.AppDataStore;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;

/**
 * Builds a dynamic link for the selected category or brand, shows a progress dialog and requests
 * the short form; ShortLinkCallback gets the result together with the long link.
 */
public final class ShortLinkCreator implements Task {
    public final ProductsOverviewFragment host;

    public ShortLinkCreator(ProductsOverviewFragment fragment) {
        host = fragment;
    }

    @Override
    public final void execute() {
        int flag = ProductsOverviewFragment.DEFAULT_FLAG;
        Context context = host.getContext();

        // The domain is checked first, so a missing domain shows its message even when offline.
        if (AppConfig.getDynamicLinkDomain2().isEmpty()) {
            ActivityUiHelper.showMessage(R.string.error_fdl_domain_missing, context);
            return;
        }

        if (!ApptonizeApplication.networkState.isNetworkAvailable()) {
            // show snackbar with 'no connection' message
            host.noConnectionSnackbar = AppUtils.makeSnackbar(host.mainCoordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -1);
            host.noConnectionSnackbar.showSnackbar();
            return;
        }

        Uri.Builder uriB = null;
        // Ids of 0 or less count as no selection.
        if (host.selectedCategoryId > 0) {
            // look up the selected category
            final Category categoryInfo = AppUtils3.findCategory(host.selectedCategoryId, AppDataStore.getProductCategories());
            // An id not found among the product categories leaves uriB null unless a brand is also
            // set.
            if (categoryInfo != null) {
                // add category ID to the URL
                final Uri categoryUri = UriUtils.parseUri(categoryInfo.getUrl());
                uriB = categoryUri.buildUpon().appendQueryParameter("category_id", String.valueOf(host.selectedCategoryId));
            }

        }
        if (host.selectedBrandId > 0) {
            // add brand ID to the URL
            final Uri brandUri = UriUtils.parseUri(AppConfig.getWebsiteUrl2());
            // Overwrites any category builder: with category 12 and brand 3 both set, only the
            // website URL with brand_id=3 is used.
            uriB = brandUri.buildUpon().appendQueryParameter("brand_id", String.valueOf(host.selectedBrandId));
        }
        if (uriB != null) {
            Uri deepLink = uriB.build();

            // collect the parameters of the long dynamic link
            String domain = AppConfig.getDynamicLinkDomain2();
            String empty = "";
            String iosBundleId = AppDataStore.getStartupSettings().getFirebase().getDynamicLinkIosIbi();
            String title = host.toolbarTitle;
            DynamicLink.Builder linkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(deepLink)
                    .setDomainUriPrefix(domain)
                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(context.getPackageName()).build())
                    .setIosParameters(new DynamicLink.IosParameters.Builder(iosBundleId)
                            .setAppStoreId(AppDataStore.getStartupSettings().getFirebase().getDynamicLinkIosIsi()).build())
                    .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder()
                            .setTitle(title != null ? title : empty).build());

            // Create the dynamic link
            final DynamicLink dynamicLink = linkBuilder.buildDynamicLink();
            final String progressMessage = AppUtils2.getText(R.string.creating_short_link);


            // An earlier dialog still showing is dismissed before the field is replaced, so it is
            // not left on screen without a reference.
            if (host.dialog != null && host.dialog.isShowing()) {
                host.dialog.dismiss();
            }
            host.dialog = Analytics.createProgressDialog(host.getContext(), progressMessage);
            host.dialog.show();

            // request the short form of the dynamic link
            linkBuilder.buildShortDynamicLink().addOnCompleteListener(host.requireActivity(),
                    new ShortLinkCallback(host, context, dynamicLink));
        }
    }
}
