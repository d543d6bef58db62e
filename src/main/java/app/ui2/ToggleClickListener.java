/*
 * Starts checkout in ShoppingCartFragment when clicked, but only while cartProducts is non-empty;
 * a click on an empty cart does nothing. Mode 0 passes false to checkout, and any other mode
 * passes true.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final int switching_field;
    public final ShoppingCartFragment fragment;
    public final Context context;

    public ToggleClickListener(ShoppingCartFragment shoppingCartFragment, Context context, int i) {
        this.switching_field = i;
        this.fragment = shoppingCartFragment;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Context x = this.context;
        ShoppingCartFragment shoppingCartFragment = this.fragment;
        switch (this.switching_field) {
            case 0:
                if (!shoppingCartFragment.cartProducts.isEmpty()) {
                    shoppingCartFragment.checkout(x, false);
                    return;
                }
                return;
            default:
                if (!shoppingCartFragment.cartProducts.isEmpty()) {
                    shoppingCartFragment.checkout(x, true);
                    return;
                }
                return;
        }
    }
}
