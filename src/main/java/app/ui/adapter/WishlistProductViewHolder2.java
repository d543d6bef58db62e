package app.ui.adapter;

import android.view.View;
import android.widget.Button;

import app.model.Product2;
import app.util.AppUtils2;
import nl.fentetia.R;

/**
 * Compact wishlist row (layouts 2 and 3-demo): the shared wishlist row with an add-to-cart button
 * that gives way to an in-cart label once the product is in the cart.
 */
public final class WishlistProductViewHolder2 extends WishlistItemViewHolder {

    public static final int VIEW_TYPE = 0;
    public final WishlistAdapter adapter;
    public final Button addToCartButton;
    public final View inCartView;

    public WishlistProductViewHolder2(final WishlistAdapter adapter, final View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
        this.addToCartButton = itemView.findViewById(R.id.add_to_cart);
        this.inCartView = itemView.findViewById(R.id.in_cart);
        this.addToCartButton.setText(AppUtils2.getText(R.string.add_to_cart));
        // Taps use code 11 of ItemClickListener, the compact wishlist row's add to cart.
        this.addToCartButton.setOnClickListener(new ItemClickListener(this, 11));
    }

    @Override
    public final void bind(final int index) {
        super.bind(index);
        boolean inCart = adapter.listener.isInCart(((Product2) adapter.items.get(index)).getId());
        addToCartButton.setVisibility(inCart ? View.GONE : View.VISIBLE);
        inCartView.setVisibility(inCart ? View.VISIBLE : View.GONE);
    }
}
