/*
 * Decides, for a WebView, which URLs stay in the page and which go to a LinkListener or a mail
 * app. Both shouldOverrideUrlLoading overloads funnel into handleUrl, and a true result stops the
 * WebView from loading the URL itself. Null URLs and those in allowedUrls load normally, and
 * mailto links start a send intent. Links on the dynamic-link host or the website host go to
 * listener callbacks; website links resolve to a product category when one matches. Any other URL
 * goes to onExternalLink, because handleExternal is always true. onPageStarted shows the progress
 * indicator.
 */
package widget;

import app.config.AppConfig;
import app.enumswitch.CompatHelper;
import app.model.Category;
import app.util.AppUtils3;
import app.util.UriUtils;
import app.util2.AppDataStore;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashSet;

public final class LinkInterceptingWebViewClient extends WebViewClient {
    /**
     * Matches are by exact string; a listed URL makes handleUrl return false, so the page loads in
     * place.
     */
    public final HashSet allowedUrls = new HashSet();
    public final Context context;
    public final boolean handleExternal;
    public final LinearProgressIndicator loadingView;
    public final LinkListener listener;

    public LinkInterceptingWebViewClient(Context context, LinkListener listener2, LinearProgressIndicator pageLoadListener) {
        this.context = context;
        this.listener = listener2;
        this.handleExternal = true;
        this.loadingView = pageLoadListener;
    }

    public final boolean handleUrl(String url) {
        CompatHelper.preload();
        if (url == null || this.allowedUrls.contains(url)) {
            return false;
        }
        // The check ignores case and finds mailto: anywhere in the URL, including inside a web
        // link.
        if (url.toLowerCase().contains("mailto:")) {
            Context context = this.context;
            String email = url.toLowerCase().replaceAll("\\s+", "").replaceAll("^/+", "").replaceAll("https:", "").replaceAll("http:", "").replaceAll("^/+", "").replaceAll("/+$", "").replaceAll("mailto:", "");
            try {
                Uri mailUri = Uri.parse("mailto:" + email);
                Intent sendIntent = new Intent("android.intent.action.SENDTO", mailUri);
                context.startActivity(sendIntent);
            } catch (ActivityNotFoundException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
            return true;
        }
        // Both host checks ignore case and need non-null hosts; a URL whose Uri or host is null
        // skips them and is treated as external.
        Uri urlUri = UriUtils.toUri(url);
        Uri ownHostUri = UriUtils.toUri(AppConfig.getDynamicLinkDomain2());
        Uri ownHostUri2 = UriUtils.toUri(AppConfig.getWebsiteUrl());
        // With a null listener each branch still returns true, so the link is swallowed without
        // any callback.
        LinkListener l = this.listener;
        // The dynamic-link host is checked first, so if it equals the website host, onOwnHostLink
        // wins.
        if (ownHostUri != null && urlUri != null && ownHostUri.getHost() != null && urlUri.getHost() != null && ownHostUri.getHost().equalsIgnoreCase(urlUri.getHost())) {
            if (l != null) {
                l.onOwnHostLink(url);
            }
            return true;
        } else if (ownHostUri2 != null && urlUri != null && ownHostUri2.getHost() != null && urlUri.getHost() != null && ownHostUri2.getHost().equalsIgnoreCase(urlUri.getHost())) {
            String path = urlUri.toString();
            // The full URL string, not only its path, is matched against the stored product
            // categories.
            Category category = AppUtils3.findCategoryByUrl(path, AppDataStore.getProductCategories());
            if (category != null) {
                if (l != null) {
                    l.onProductLink(category);
                }
            } else if (l != null) {
                l.onUnknownProductLink(url);
            }
            return true;
        } else if (this.handleExternal) {
            if (l != null) {
                l.onExternalLink(url);
            }
            return true;
        }
        return false;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        if (this.loadingView != null) {
            // 0 is View.VISIBLE.
            this.loadingView.setVisibility(0);
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(url);
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A request without a Uri yields a null URL, which handleUrl leaves to the WebView.
        Uri url = request.getUrl();
        String value = url == null ? null : url.toString();
        return handleUrl(value);
    }
}
