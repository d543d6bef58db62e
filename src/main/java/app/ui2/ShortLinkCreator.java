package app.ui2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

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
import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;

/**
 * Builds a dynamic link for the selected category or brand, shows a progress dialog and requests
 * the short form; RecommendationMode gets the result together with the long link.
 */
public final class ShortLinkCreator implements Task {
    public final ProductsOverviewFragment host;

    public ShortLinkCreator(ProductsOverviewFragment fragment) {
        host = fragment;
    }

    @Override
    public final void execute() {
        int flag = ProductsOverviewFragment.DEFAULT_FLAG;
        Context context = host.G();

        // An empty link domain stops here with a message, before any network check or dialog.
        if (AppConfig.getDynamicLinkDomain2().isEmpty()) {
            ActivityUiHelper.showMessage(R.string.error_fdl_domain_missing, context);
            return;
        }

        // Without a network only the snackbar is shown; no link is built and no progress dialog
        // appears.
        if (!ApptonizeApplication.networkState.isNetworkAvailable()) {
            // show snackbar with 'no connection' message
            host.noConnectionSnackbar = AppUtils.makeSnackbar(host.mainCoordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -1);
            host.noConnectionSnackbar.g();
            return;
        }

        Uri.Builder uriB = null;
        // The category is used only for an id above zero that is found in the stored categories;
        // an unknown id leaves the builder null.
        if (host.selectedCategoryId > 0) {
            // look up the selected category
            final Category categoryInfo = AppUtils3.findCategory(host.selectedCategoryId, AppDataStore.getProductCategories());
            if (categoryInfo != null) {
                // add category ID to the URL
                final Uri categoryUri = UriUtils.parseUri(categoryInfo.getUrl());
                uriB = categoryUri.buildUpon().appendQueryParameter("category_id", String.valueOf(host.selectedCategoryId));
            }

        }
        // A brand id replaces any category builder, so with both set the link is the website URL
        // with brand_id only.
        if (host.selectedBrandId > 0) {
            // add brand ID to the URL
            final Uri brandUri = UriUtils.parseUri(AppConfig.getWebsiteUrl2());
            uriB = brandUri.buildUpon().appendQueryParameter("brand_id", String.valueOf(host.selectedBrandId));
        }
        // With no usable category or brand nothing happens at all, not even the dialog.
        if (uriB != null) {
            Uri deepLink = uriB.build();

            // collect the parameters of the long dynamic link
            m7.g_2 linkClient = (m7.g_2) l7.c_2.a();
            linkClient.getClass();
            Bundle linkBundle = new Bundle();
            a7.h_2 linkApp = linkClient.c;
            linkApp.a();
            linkBundle.putString("apiKey", linkApp.c.a);
            Bundle parameters = new Bundle();
            linkBundle.putBundle("parameters", parameters);
            parameters.putParcelable("link", deepLink);
            String domain = AppConfig.getDynamicLinkDomain2();
            boolean matches = domain.matches("(https:\\/\\/)?[a-z0-9]{3,}\\.app\\.goo\\.gl$");
            String empty = "";
            if (matches || domain.matches("(https:\\/\\/)?[a-z0-9]{3,}\\.page\\.link$")) {
                linkBundle.putString("domain", domain.replace("https://", ""));
            }
            linkBundle.putString("domainUriPrefix", domain);
            a7.h_2.c();
            Bundle androidParameters = new Bundle();
            a7.h_2 defaultApp = a7.h_2.c();
            defaultApp.a();
            androidParameters.putString("apn", defaultApp.a.getPackageName());
            parameters.putAll(androidParameters);
            String iosBundleId = AppDataStore.getStartupSettings().getFirebase().getDynamicLinkIosIbi();
            Bundle iosParameters = new Bundle();
            iosParameters.putString("ibi", iosBundleId);
            iosParameters.putString("isi", AppDataStore.getStartupSettings().getFirebase().getDynamicLinkIosIsi());
            parameters.putAll(iosParameters);
            Bundle socialParameters = new Bundle();
            String title = host.toolbarTitle;
            // A null toolbar title is sent as an empty string.
            socialParameters.putString("st", title != null ? title : empty);
            parameters.putAll(socialParameters);
            m7.g_2.c(linkBundle);

            // Create the dynamic link
            final l7.a_2 dynamicLink = new l7.a_2(linkBundle);
            final String progressMessage = AppUtils2.getText(R.string.creating_short_link);


            // An earlier dialog is dismissed before the field is replaced, so it is not left on
            // screen.
            if (host.dialog != null && host.dialog.isShowing()) {
                host.dialog.dismiss();
            }
            host.dialog = Analytics.createProgressDialog(host.G(), progressMessage);
            host.dialog.show();

            // request the short form of the dynamic link
            final m7.g_2 shortLinkClient = (m7.g_2) l7.c_2.a();
            shortLinkClient.getClass();
            final Bundle bundle = new Bundle();
            a7.h_2 firebaseApp = shortLinkClient.c;
            firebaseApp.a();
            bundle.putString("apiKey", firebaseApp.c.a);
            bundle.putBundle("parameters", new Bundle());
            bundle.putParcelable("dynamicLink", dynamicLink.l());
            // A null API key throws here instead of sending the request.
            if (bundle.getString("apiKey") == null) {
                throw new IllegalArgumentException("Missing API key. Set with setApiKey().");
            }
            m7.g_2.c(bundle);
            i4.g0_2 request = new i4.g0_2(bundle);
            shortLinkClient.a.b(1, request).l(new RecommendationMode(host, context, dynamicLink, 0));
        }
    }
}
