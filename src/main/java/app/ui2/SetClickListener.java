/*
 * Click listener that reloads a ShoppingCartFragment's products from the Set captured at
 * construction. Every mode value leads to the same loadProducts call.
 */
package app.ui2;

import android.view.View;

import java.util.Set;

public final class SetClickListener implements View.OnClickListener {
    public final int mode;
    public final ShoppingCartFragment owner;
    /**
     * Passed unchanged to loadProducts on each click.
     */
    public final Set set;

    public SetClickListener(final ShoppingCartFragment owner, Set set, int part) {
        mode = part;
        this.owner = owner;
        this.set = set;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            default: {
                int i = ShoppingCartFragment.zeroFlag;
                owner.loadProducts(set);
                break;
            }
            case 0: {
                int i = ShoppingCartFragment.zeroFlag;
                owner.loadProducts(set);
            }
        }
    }
}
