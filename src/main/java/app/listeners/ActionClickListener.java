package app.listeners;

import android.content.Context;
import android.view.View;


import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.Product;

import app.ui2.OrderDetailsFragment;
import app.ui2.ShoppingCartFragment;

/**
 * One listener serves three click actions chosen by kind. target, first and second are cast to
 * that kind's types only on click, so wrong types fail then with ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;

    public ActionClickListener(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                final MainActivity activity = (MainActivity) target;
                final String key = (String) first;
                final String linkType = (String) second;
                final int flag = MainActivity.FLAG_NONE;
                activity.openUrlChooser(key, linkType);
                break;
            }
            case 1: {
                final OrderDetailsFragment self = (OrderDetailsFragment) target;
                final Context context = (Context) first;
                final app.action.ActionClickListener submission = (app.action.ActionClickListener) second;
                final int flag = OrderDetailsFragment.DEFAULT_STATE;
                self.submitOrder(context, submission);
                break;
            }
            // Any kind other than 0 or 1 undoes a cart deletion: the deleted item (first) goes back
            // into the cart and the gift cleared with it (second) back into the gifts. The empty state is then switched off, and the cart is synced using
            // the variants and gifts already loaded.
            default: {
                final ShoppingCartFragment self = (ShoppingCartFragment) target;
                final Product oldItem = (Product) first;
                final Product newItem = (Product) second;
                self.cartDatabase.addCartItem(oldItem);
                self.cartDatabase.addGift(newItem);
                self.setEmptyState(false);
                self.syncCart(self.loadedVariants, self.loadedGifts);
                break;
            }
        }
    }
}
