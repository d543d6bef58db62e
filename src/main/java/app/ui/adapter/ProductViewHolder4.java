/*
 * Holds a simpler product card for a CartAdapter2 list: a semi-bold title, the inherited
 * ProductViewHolder8 price views and an add-to-cart button, with no stock or rating. bind runs the
 * base bind, then fills the title and cart button from the Product2 at the position through
 * CartAdapter2's static helpers.
 */
package app.ui.adapter;

import adapter.CartAdapter2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.font.FontLoader;
import app.font.FontWeight;
import app.model.Product2;
import nl.fentetia.R;
import com.google.android.material.progressindicator.BaseProgressIndicator;
import app.util.AppUtils2;

public final class ProductViewHolder4 extends ProductViewHolder8 {

    public static final int ZERO_VIEW_TYPE = 0;
    public final CartAdapter2 adapter;
    public final TextView titleView;
    public final FrameLayout addToCartContainer;
    public final Button addToCartButton;
    public final BaseProgressIndicator addToCartProgressBar;

    public ProductViewHolder4(CartAdapter2 adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;

        titleView = itemView.findViewById(R.id.title);
        addToCartContainer = itemView.findViewById(R.id.add_to_cart_container);
        addToCartButton = itemView.findViewById(R.id.add_to_cart);
        addToCartProgressBar = itemView.findViewById(R.id.add_to_cart_progress_bar);

        addToCartButton.setText(AppUtils2.getText(R.string.add_to_cart));

        titleView.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        originalPrice.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        price.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        addToCartButton.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));

        // Only the button, not the whole card, gets this row click listener.
        addToCartButton.setOnClickListener(new RowClickListener(26, this));
    }

    @Override
    public void bind(int position, int viewType) {
        super.bind(position, viewType);
        Product2 product = (Product2) adapter.items.get(position);

        String titleText = product.getName();
        CartAdapter2.bindTitle(adapter, position, titleView, titleText);

        // The cart container shows only while the adapter's showLookbook flag is set.
        int cartVisibility = adapter.showLookbook ? View.VISIBLE : View.GONE;
        addToCartContainer.setVisibility(cartVisibility);

        // Availability needs variant data plus total stock above zero or backorder, e.g. stock 3
        // is available, stock 0 without backorder is not.
        boolean available = product.getAllVariants() != null &&
            (product.getAllVariants().getTotalStock() > 0 || product.getAllVariants().isBackorder());
        // True only for the product whose id equals the adapter's lastId.
        boolean lastValue = adapter.lastId == product.getId();
        CartAdapter2.bindAddToCart(adapter, addToCartButton, addToCartProgressBar, available, lastValue);
    }

}
