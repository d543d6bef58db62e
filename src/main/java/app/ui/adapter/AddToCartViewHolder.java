/*
 * Binds a product row that adds an add-to-cart button to the row built by ProductViewHolder8,
 * using the shared CartAdapter2 for its items and flags. The constructor styles the inherited
 * price views and wires the button to a RowClickListener. bind shows the button container only
 * while the adapter's showLookbook flag is set, then hands the stock and progress state to
 * CartAdapter2.bindAddToCart.
 */
package app.ui.adapter;

import adapter.CartAdapter2;

import app.model.Product2;
import app.util.AppUtils2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.progressindicator.BaseProgressIndicator;

import nl.fentetia.R;

import app.font.FontLoader;
import app.font.FontWeight;

public final class AddToCartViewHolder extends ProductViewHolder8 {

    public static final int DEFAULT_POSITION = 0;
    @NonNull
    public final CartAdapter2 adapter;
    @NonNull
    public final FrameLayout cartContainer;
    @NonNull
    public final Button addToCartButton;
    @NonNull
    public final BaseProgressIndicator progressBar;

    public AddToCartViewHolder(@NonNull final CartAdapter2 adapter,
                               @NonNull final View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;

        // originalPrice and price are not declared here, so they come from the superclass
        // constructor that ran on the line above.
        originalPrice.setTypeface(FontLoader.load(FontWeight.REGULAR));
        price.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
        cartContainer = itemView.findViewById(R.id.add_to_cart_container);
        addToCartButton = itemView.findViewById(R.id.add_to_cart);
        progressBar = itemView.findViewById(R.id.add_to_cart_progress_bar);

        addToCartButton.setText(AppUtils2.getText(R.string.add_to_cart));

        addToCartButton.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));

        // listener
        addToCartButton.setOnClickListener(new RowClickListener(24, this));
    }

    @Override
    public final void bind(final int position, final int itemCount) {
        super.bind(position, itemCount);
        final Product2 product = (Product2) adapter.items.get(position);

        // show add to cart button
        final int visibility = adapter.showLookbook ? View.VISIBLE : View.GONE;
        cartContainer.setVisibility(visibility);

        // Stock counts as available when variants exist and either total stock is above zero or
        // backorder is allowed, so stock 0 with backorder still passes true. The last flag is true
        // only for the product whose id equals adapter.lastId.
        CartAdapter2.bindAddToCart(adapter, addToCartButton, progressBar, product.getAllVariants() != null && (product.getAllVariants().getTotalStock() > 0 || product.getAllVariants().isBackorder()), adapter.lastId == product.getId());
    }

}
