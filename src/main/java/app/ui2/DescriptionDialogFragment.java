/*
 * Bottom sheet dialog that shows a block of HTML in a web view, under a fixed description title
 * and a close label. The HTML is read from the "htmlText" argument on first creation and from the
 * saved state after recreation, and it is loaded into the web view on each resume. Links in the
 * content go through a web view client built around a ContentLinkListener. A request kept in
 * loadingCall is cancelled when the sheet pauses or is closed through cancelLoading.
 */
package app.ui2;

import app.util.AppUtils2;


import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.font.FontLoader;
import app.font.FontWeight;
import app.listeners.ActionClickListener;
import app.home.adapter.ClickDispatcher;
import retrofit2.Call;
import com.google.android.material.progressindicator.BaseProgressIndicator;

import nl.fentetia.R;
import nl.fentetia.app.widget.DescriptionWebView;

public class DescriptionDialogFragment extends BottomSheetDialogFragment {

    public static final int DEFAULT_VALUE = 0;

    public WebView descriptionWebView;
    public TextView titleView, closeTitle;
    public LinearLayout progressBackground;
    public BaseProgressIndicator progressBar;

    public ActionClickListener requestHelper;
    public Call loadingCall;

    public String htmlText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments, so the text survives recreation; if there
        // are no arguments on first creation, the fragment throws.
        if (savedInstanceState != null) {
            htmlText = savedInstanceState.getString("htmlText");

        } else {
            Bundle bundle = getArguments();
            if (bundle == null) {
                String errorMessage = "getArguments() == null";
                throw new IllegalArgumentException(errorMessage);
            }
            htmlText = bundle.getString("htmlText");
        }
    }

    /**
     * Create the view when we show the fragment.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // Ready to inflate the layout,
        // and get a reference to the UI components.
        View view = inflater.inflate(R.layout.fragment_dialog_description_webview, parent, false);
        titleView = view.findViewById(R.id.title);
        closeTitle = view.findViewById(R.id.close_title);
        descriptionWebView = view.findViewById(R.id.description_web_view);
        progressBackground = view.findViewById(R.id.progress_bar_dimmed_background);
        progressBar = view.findViewById(R.id.progress_bar);

        Context context = inflater.getContext();
        closeTitle.setText(AppUtils2.getText(R.string.toolbar_close_button));
        titleView.setText(AppUtils2.getText(R.string.description));

        titleView.setTypeface(FontLoader.getTypeface(FontWeight.MEDIUM));
        closeTitle.setTypeface(FontLoader.getTypeface(FontWeight.MEDIUM));

        // Link handling in the loaded HTML is routed to a ContentLinkListener that holds this
        // fragment.
        descriptionWebView.setWebViewClient(DescriptionWebView.createHelper(context, new ContentLinkListener(this)));

        closeTitle.setOnClickListener(new ClickDispatcher(14, this));

        return view;
    }

    /** Closes the sheet, cancelling the product request it may still be running. */
    public final void cancelLoading() {
        if (loadingCall != null) {
            loadingCall.cancel();
        }
        // The sheet is dismissed even when no request is pending.
        dismiss();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A pending request is cancelled whenever the sheet leaves the foreground; a null call
        // means none is held.
        if (loadingCall != null) {
            loadingCall.cancel();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Loading here on every resume refills the web view from htmlText, including after the
        // view has been recreated.
        descriptionWebView.loadDataWithBaseURL(null, htmlText, "text/html", "UTF-8", null);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // onCreate reads the text back under this same key.
        savedInstanceState.putString("htmlText", htmlText);
    }
}
