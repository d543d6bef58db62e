/*
 * WebView configured in its constructor: long presses are switched off without haptic feedback,
 * the shared configureWebView settings are applied, the default font size comes from an integer
 * resource and the background is made transparent. configureWebView is static, so any WebView can
 * get the same settings. createHelper builds a LinkInterceptingWebViewClient around a caller's
 * LinkListener; the view does not install that client itself.
 */
package nl.fentetia.app.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import nl.fentetia.R;

import widget.LongClickConsumer;
import widget.LinkInterceptingWebViewClient;
import widget.LinkListener;

public class DescriptionWebView extends WebView {

    public static final int DEFAULT_VALUE = 0;

    public DescriptionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Long presses go to LongClickConsumer and long-clicking is also disabled, so
        // press-and-hold gives neither a callback-driven action nor a vibration.
        DescriptionWebView.this.setOnLongClickListener(new LongClickConsumer());
        DescriptionWebView.this.setLongClickable(false);
        DescriptionWebView.this.setHapticFeedbackEnabled(false);

        configureWebView(DescriptionWebView.this);

        // The font size is set after configureWebView, which leaves font size untouched, and is
        // read from R.integer.webview_text so it can vary by resource qualifier.
        this.getSettings().setDefaultFontSize(getResources().getInteger(R.integer.webview_text));

        // A colour int of 0 has zero alpha, so the page is drawn over whatever lies behind the
        // view.
        DescriptionWebView.this.setBackgroundColor(DEFAULT_VALUE);

    }

    /**
     * Passing true also deletes the disk cache files, and history is cleared, so a reused view
     * starts with no earlier pages before the settings below are applied.
     */
    public static void configureWebView(WebView view) {
// Clear any existing cache and history
        view.clearCache(true);
        view.clearHistory();

// WebView settings
        view.getSettings().setJavaScriptEnabled(true);
        // Scripts may open windows without a user gesture; whether a window actually appears
        // depends on the WebChromeClient, which this class does not set.
        view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        view.getSettings().setBuiltInZoomControls(false);
        view.getSettings().setDisplayZoomControls(false);
        view.setHorizontalScrollBarEnabled(false);
        view.setVerticalScrollBarEnabled(false);
        view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

// Hardware acceleration
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        else
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);

// Rendering priority
        view.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

// Caching
        view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

// Image loading
        view.getSettings().setBlockNetworkImage(false);
        // Combined with LOAD_NO_CACHE, pages and their images come from the network on each load
        // rather than from cache.
        view.getSettings().setLoadsImagesAutomatically(true);

// Disable geolocation, initial focus and saving of form data
        view.getSettings().setGeolocationEnabled(false);
        view.getSettings().setNeedInitialFocus(false);
        view.getSettings().setSaveFormData(false);

// Enable HTML5 features
        view.getSettings().setDomStorageEnabled(true);
    }

    /**
     * Passes null as the third constructor argument; the caller must still attach the returned
     * client with setWebViewClient.
     */
    public static LinkInterceptingWebViewClient createHelper(final Context context, final LinkListener linkListener) {
        return new LinkInterceptingWebViewClient(context, linkListener, null);
    }

}
