/*
 * Opens the screen that a resolved dynamic link points to, using the activity given at
 * construction. The link is parsed again through UriUtils.toUri, then tested in a fixed order: a
 * category_id query parameter, then brand_id, then the product URL pattern. Only the first test
 * that passes acts. A null result, a null link, or a link that passes none of the tests opens
 * nothing.
 */
package app.listeners;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import app.enumswitch.CompatHelper;

import app.sessionconfig.ManifestSessionConfig;

import app.links.UrlPatterns;

import nl.fentetia.app.activity.MainActivity;

import app.util.UriUtils;

public final class DeepLinkHandler implements OnSuccessListener<PendingDynamicLinkData> {
    public final MainActivity activity;

    public DeepLinkHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(PendingDynamicLinkData result) {
        int flagNone = MainActivity.FLAG_NONE;
        CompatHelper.preload();
        if (result != null) {
            Uri uri = result.getLink();
            if (uri != null) {
                // The same link as above, so url is non-null here.
                Uri url = result.getLink();
                // A blank link gives null, and then nothing is opened.
                url = UriUtils.toUri(url.toString());
                if (url != null) {
                    // The checks run in order, so a link with both parameters, such as
                    // ?category_id=12&brand_id=3, opens category 12 only.
                    if (url.getQueryParameter("category_id") != null) {
                        activity.openCategoryById(url.getQueryParameter("category_id"));
                    } else if (url.getQueryParameter("brand_id") != null) {
                        activity.openBrandById(url.getQueryParameter("brand_id"));
                    } else if (UrlPatterns.PRODUCT.matches(url.toString())) {
                        ManifestSessionConfig param = new ManifestSessionConfig();
                        // The product fragment receives the trimmed URL.
                        param.metaData.putString("productUrl", url.toString());
                        activity.replaceFragment(param.createProductFragment(), null);
                    }
                }
            }
        }
    }
}
