/*
 * A single dialog click listener class serves three unrelated dialogs, chosen by kind, and reuses
 * its four Object fields for different values in each case. Kind 0 opens the address editor for
 * one address and passes the customer's other addresses along. Kind 1 loads a page in a WebView.
 * Any other kind saves personal details through the profile fragment. The first constructor takes
 * the kind from the caller, and the second always builds kind 1 from WebView arguments. onClick
 * casts every field to the type its kind expects, so arguments of the wrong type fail at those
 * casts.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebView;

import app.ui2.EditAddressFragment;
import app.ui2.LinkWebViewClient;
import app.ui2.OrderDetailsAction;
import app.ui2.ProfileFragment;

import java.io.Serializable;
import java.util.ArrayList;

import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.usermanagement.Address;
import nl.fentetia.app.model.gson.usermanagement.Customer;

import app.util.UriUtils;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object items;
    public final Object uri;
    public final Serializable extra;

    /**
     * The third parameter goes to extra and the fourth to uri. For kind 0 pass a MainActivity, a
     * list of Address, the chosen Address and the Customer. For kinds other than 0 and 1 pass a
     * ProfileFragment, a Context and two Strings.
     */
    public DialogActionListener(Object target, Object items, Serializable extra, Serializable uri, int kind) {
        this.kind = kind;
        this.target = target;
        this.items = items;
        this.extra = extra;
        this.uri = uri;
    }

    public DialogActionListener(WebView webView, boolean[] pending, ArrayList hosts, Uri targetUri) {
        this.kind = 1;
        this.target = webView;
        this.extra = pending;
        this.items = hosts;
        this.uri = targetUri;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                MainActivity activity = (MainActivity) this.target;
                ArrayList<Address> addresses = (ArrayList<Address>) this.items;
                Address selectedAddress = (Address) this.extra;
                Customer customer = (Customer) this.uri;

                int flagNone = MainActivity.FLAG_NONE;
                ArrayList<Address> otherAddresses = new ArrayList<>();
                // Ids are compared ignoring case, so with ids A1, a1 and B2 and A1 chosen, only B2
                // is kept.
                for (Address address : addresses) {
                    if (!selectedAddress.getId().equalsIgnoreCase(address.getId())) {
                        otherAddresses.add(address);
                    }
                }
                // An empty remainder is passed as null rather than as an empty list.
                activity.replaceFragment(EditAddressFragment.newInstance(customer, selectedAddress, otherAddresses.isEmpty() ? null : otherAddresses, OrderDetailsAction.NONE, false), null);
                break;
            case 1:
                WebView webView = (WebView) this.target;
                boolean[] pending = (boolean[]) this.extra;
                ArrayList<Uri> hostFiles = (ArrayList<Uri>) this.items;
                Uri targetUri = (Uri) this.uri;

                int defaultCode = LinkWebViewClient.DEFAULT_CODE;
                webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/97.0.4692.87 Safari/537.36");
                // The one-element array is shared with whoever created the listener, so clearing
                // the flag here is visible to that code.
                pending[0] = false;

                Uri hostUri = null;
                // Every host entry whose host matches the target's host, ignoring case, overwrites
                // hostUri, so the last match wins. With a null targetUri nothing matches.
                for (Uri hostFile : hostFiles) {
                    if (targetUri != null && targetUri.getHost().equalsIgnoreCase(hostFile.getHost())) {
                        hostUri = UriUtils.normalizeUri(hostFile.toString());
                    }
                }

                // Order of preference is the matched host entry, then the target itself, then an
                // empty URL.
                if (hostUri != null) {
                    webView.loadUrl(hostUri.toString());
                } else if (targetUri != null) {
                    webView.loadUrl(targetUri.toString());
                } else {
                    webView.loadUrl("");
                }
                break;
            default:
                ProfileFragment fragment = (ProfileFragment) this.target;
                Context context = (Context) this.items;
                String firstValue = (String) this.extra;
                String secondValue = (String) this.uri;

                int defaultTabValue = ProfileFragment.DEFAULT_TAB;
                fragment.updatePersonalDetails(context, firstValue, secondValue);
                break;
        }
    }
}
