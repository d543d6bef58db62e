/*
 * Copies a web view's page-load progress onto a progress bar owned by the fragment this client was
 * built with, and hides that bar once progress reaches 100. The kind chooses the fragment type: 0
 * means a payment-details fragment, and any other value means a web-view fragment.
 */
package app.ui2;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressWebChromeClient extends WebChromeClient {
    public final int fragmentKind;
    public final androidx.fragment.app.Fragment fragment;


    public ProgressWebChromeClient(int fragmentKind, androidx.fragment.app.Fragment fragment) {
        this.fragmentKind = fragmentKind;
        this.fragment = fragment;

    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The fragment passed in must match the kind, or the cast in the chosen branch throws
        // ClassCastException.
        switch (this.fragmentKind) {
            case  0:
                PaymentDetailsFragment paymentDetailsFragment = (PaymentDetailsFragment) this.fragment;
                paymentDetailsFragment.paymentWebViewProgressBar.setProgress(newProgress);
                // Progress below 100 only moves the bar; this class only ever hides the bar and
                // never shows it again.
                if(newProgress == 100) {
                    paymentDetailsFragment.paymentWebViewProgressBar.setVisibility(View.GONE);
                }
                break;
            default:
                WebViewFragment webViewFragment = (WebViewFragment) this.fragment;
                webViewFragment.progressBar.setProgress(newProgress);
                if(newProgress == 100) {
                    webViewFragment.progressBar.setVisibility(View.GONE);
                }
        }
    }
}
