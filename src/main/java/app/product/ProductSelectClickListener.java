/*
 * Handles two taps on a ProductPageFragment3. Action 0 checks the option selection and, when it
 * passes, hands selectedIds to the fragment's addProductToCart; any other action shares the
 * product link. Both do nothing without a loaded product.
 */
package app.product;

import app.util.AppUtils2;
import app.util.DialogUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import nl.fentetia.R;

public final class ProductSelectClickListener implements View.OnClickListener {

    public final int action;
    public final ProductPageFragment3 fragment;
    public final Context context;

    public ProductSelectClickListener(ProductPageFragment3 fragment, Context context, int action) {
        this.action = action;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                clickAddToCart();
                break;
            default:
                clickShareIcon();
        }
    }

    private void clickShareIcon() {
        if (fragment.product != null) {
            fragment.shareProductLink(context);
        }
    }

    private void clickAddToCart() {
        if (fragment.product != null) {
            // The check applies only when the adapter has both products and variants; otherwise
            // the add goes ahead. Missing options appear in a dialog, joined by ", ".
            if (!fragment.optionsAdapter.products.isEmpty() && !fragment.optionsAdapter.variants.isEmpty()
                    && !fragment.optionsAdapter.isSelectionValid()) {
                DialogUtils.createCloseDialog(context, String.format("%s: %s",
                        AppUtils2.getText(R.string.please_select),
                        TextUtils.join(", ", fragment.optionsAdapter.getUnavailableOptions())))
                        .show();
            } else {
                fragment.addProductToCart(context, fragment.optionsAdapter.selectedIds);
            }
        }
    }
}
