/*
 * Routes links clicked inside the payment WebView to outside apps, so that a bank app can open in
 * place of the page. shouldOverrideUrlLoading can record each URL into the shared list before
 * calling handleUrl. handleUrl tries a direct launch first, then parses an intent link with its
 * fallback URL or store page, and as a last resort asks the user in a dialog. Returning true keeps
 * the WebView from loading the URL, and the host's isPaymentBankAppWasOpened flag is set whenever
 * an outside activity is started.
 */
package app.ui2;

import androidx.appcompat.app.AlertDialog;
import app.enumswitch.CompatHelper;
import app.links.UrlPatterns;
import app.listeners.DialogActionListener;
import app.util.AppUtils2;
import app.util.ShopUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import nl.fentetia.R;

public final class LinkWebViewClient extends WebViewClient {

    /**
     * Index into recordUrls of the flag that turns URL recording on.
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * Shared by reference with the dialog's continue listener. Only the element at DEFAULT_CODE is
     * read here.
     */
    public final boolean[] recordUrls;
    public final PaymentDetailsFragment host;
    public final ArrayList urls;
    public final Context context;
    public final Uri uri;

    public LinkWebViewClient(PaymentDetailsFragment host, boolean[] recordUrls, ArrayList urls, Context context, Uri uri) {
        super();
        this.host = host;
        this.recordUrls = recordUrls;
        this.urls = urls;
        this.context = context;
        this.uri = uri;
    }

    /**
     * Returns false for a null URL or one matching the ignored pattern, which lets the WebView
     * load it normally. Every other outcome returns true, whether the URL was handed off,
     * redirected or answered with the dialog.
     */
    public final boolean handleUrl(WebView webView, String str) {
        Context context = this.context;
        PaymentDetailsFragment host = this.host;
        CompatHelper.preload();
        if (str == null)
            return false;
        try {
            boolean isAppWasOpened = true;
            // From API 30, FLAG_ACTIVITY_REQUIRE_NON_BROWSER makes startActivity throw
            // ActivityNotFoundException instead of opening a browser. Plain web links therefore
            // fall through to the catch path below.
            if (Build.VERSION.SDK_INT >= 30) {
                Uri uri = Uri.parse(str);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri)
                        .addCategory(Intent.CATEGORY_BROWSABLE).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
                try {
                    host.startActivity(intent);
                    isAppWasOpened = true;
                } catch (ActivityNotFoundException e) {
                    isAppWasOpened = false;
                }
            } else {
                // Below API 30, openInBrowserChooser makes the decision, and its boolean result is
                // treated the same way.
                isAppWasOpened = PaymentDetailsFragment.openInBrowserChooser(host, context, str);
            }
            if (isAppWasOpened) {
                host.isPaymentBankAppWasOpened = true;
                return true;
            }
            // A failed launch is turned into the same exception, so both API paths share the
            // fallback handling below.
            throw new ActivityNotFoundException();
        } catch (ActivityNotFoundException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            // URLs matching the ignored pattern are left for the WebView to load itself.
            if (UrlPatterns.ignoredPattern.matches(str)) {
                return false;
            }
            try {
                Intent intent = Intent.parseUri(str, Intent.URI_INTENT_SCHEME);
                // Links from web content must not target explicit components of this app
                intent.setComponent(null);
                intent.setSelector(null);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clears every URI permission grant flag the link may carry and adds
                // FLAG_ACTIVITY_NEW_TASK, keeping all other flags.
                intent.setFlags((intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)) | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Launches only if some activity resolves for the cleaned intent. Otherwise it
                // tries the browser_fallback_url extra in this WebView, then the store page of the
                // intent's package.
                if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    host.startActivity(intent);
                    host.isPaymentBankAppWasOpened = true;
                    return true;
                }
                String str2 = intent.getStringExtra("browser_fallback_url");
                if (str2 != null && !str2.trim().isEmpty()) {
                    webView.loadUrl(str2);
                    return true;
                }
                String packageName = intent.getPackage();
                if (packageName != null && !packageName.trim().isEmpty()) {
                    ShopUtils.openPlayStore(context, packageName);
                    return true;
                }
                // Reached only when none of the three routes applied. The message carries the URL
                // and the intent into the crash report.
                throw new Exception("Unknown Link, unable to handle. Url=" + str + "; Intent=" + intent.toString() + "; Intent data=" + intent.getDataString());
            } catch (Exception e2) {
                FirebaseCrashlytics.getInstance().recordException(e2);
                e2.printStackTrace();
                // Stops the current load and shows a dialog that cannot be dismissed, so the user
                // must pick cancel or continue. Continue receives the WebView, the recording flag,
                // the URL list and uri.
                webView.stopLoading();
                String string = AppUtils2.getText(R.string.unknown_link);
                String string0 = AppUtils2.getText(R.string.unknown_link_cancel);
                DialogClickListener2 listener = new DialogClickListener2(0, this);
                String string1 = AppUtils2.getText(R.string.unknown_link_continue);
                ArrayList ref = urls;
                DialogActionListener listener0 = new DialogActionListener(webView, recordUrls, ref, uri);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(string);
                builder.setNegativeButton(string0, listener);
                builder.setPositiveButton(string1, listener0);
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        // Shows the host's progress bar each time a page starts loading. It is not hidden in this
        // class.
        host.paymentWebViewProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Records the URL while recording is on, before it is handled, so links that get handed
        // off are kept too.
        if (recordUrls[DEFAULT_CODE] && str != null)
            urls.add(Uri.parse(str));
        return handleUrl(webView, str);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest resourceRequest) {
        // Does the same with the request's URL. A null URL reaches handleUrl as null, which
        // returns false.
        Uri gUri = null;
        if (recordUrls[DEFAULT_CODE] && resourceRequest.getUrl() != null)
            urls.add(resourceRequest.getUrl());
        if (resourceRequest.getUrl() != null)
            gUri = resourceRequest.getUrl();
        return handleUrl(webView, gUri == null ? null : gUri.toString());
    }
}
