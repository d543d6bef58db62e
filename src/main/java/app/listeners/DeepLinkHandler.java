package app.listeners;

import android.net.Uri;

import app.tasks2.ListenerAdapter;

import app.enumswitch.CompatHelper;

import app.sessionconfig.DeepLinkResult;
import app.sessionconfig.ManifestSessionConfig;

import linkdata.DeepLinkData;

import app.links.UrlPatterns;

import nl.fentetia.app.activity.MainActivity;

import tasks.SearchListener;

import app.util.UriUtils;

/**
 * Opens a deep link. category_id takes precedence over brand_id, then a product URL match. Any
 * other URL is ignored.
 */
public final class DeepLinkHandler implements SearchListener, ListenerAdapter {
    public final MainActivity activity;

    public DeepLinkHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object object) {
        DeepLinkResult result = (DeepLinkResult) object;
        int flagNone = MainActivity.FLAG_NONE;
        CompatHelper.preload();
        // A null result, missing data or missing url does nothing.
        if (result != null) {
            Uri uri = null;
            DeepLinkData data = result.data;
            if (data != null && data.url != null) {
                uri = Uri.parse(data.url);
            }
            if (uri != null) {
                Uri url = null;
                // Same condition as above, so url is non-null here.
                if (data != null && data.url != null) {
                    url = Uri.parse(data.url);
                }
                // Normalization may return null, and then nothing is opened.
                url = UriUtils.normalizeUri(url.toString());
                if (url != null) {
                    if (url.getQueryParameter("category_id") != null) {
                        activity.openCategoryById(url.getQueryParameter("category_id"));
                    } else if (url.getQueryParameter("brand_id") != null) {
                        activity.openBrandById(url.getQueryParameter("brand_id"));
                    } else if (UrlPatterns.PRODUCT.matches(url.toString())) {
                        ManifestSessionConfig param = new ManifestSessionConfig();
                        // The product fragment receives the normalized URL, not the raw one.
                        param.metaData.putString("productUrl", url.toString());
                        activity.replaceFragment(param.createProductFragment(), null);
                    }
                }
            }
        }
    }
}
