/*
 * Builds a product cell for CartAdapter2 that adds a quantity stepper, rating bar and add-to-cart
 * button to the base product cell. The constructor looks the views up once, styles the sale badge
 * and fonts, and wires the minus, plus and add buttons to CartItemClickListener modes 0, 1 and 2.
 * bind fills the cell for one position from the adapter's item list. The listeners later change
 * the same Product2 objects and set the quantity text directly, so the shown and stored quantities
 * stay in step without a rebind.
 */
package app.ui.adapter;

import androidx.core.content.ContextCompat;
import adapter.CartAdapter2;

import nl.fentetia.app.model.Product;
import app.model.Product2;
import app.config.AppConfig;
import app.util.AppUtils2;
import app.util2.AppDataStore;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.BaseProgressIndicator;

import nl.fentetia.R;
import nl.fentetia.app.widget.apptonize.ApptonizeRatingBar;

import app.font.FontLoader;
import app.font.FontWeight;


/**
 * A product cell with a quantity stepper and an add-to-cart button, bound from a
 * CartAdapter2.
 */
public final class CartItemViewHolder extends ProductViewHolder8 {

    /**
     * Kept as CartAdapter2 so bind and the click listener can reach items, showLookbook, lastId
     * and callbacks without casts.
     */
    public final CartAdapter2 adapter;


    public final TextView brandText;
    public final TextView titleText;
    public final ApptonizeRatingBar ratingBar;
    public final FrameLayout addToCartContainer;
    public final Button addToCartButton;
    public final BaseProgressIndicator addToCartProgress;
    public final TextView quantityText;

    public CartItemViewHolder(CartAdapter2 adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;

        RelativeLayout ratingLikeBarContainer = itemView.findViewById(R.id.rating_like_bar_container);
        ratingBar = itemView.findViewById(R.id.rating_bar);
        TextView minusIcon = itemView.findViewById(R.id.minus_icon);
        quantityText = itemView.findViewById(R.id.quantity_value);
        TextView plusIcon = itemView.findViewById(R.id.plus_icon);

        addToCartContainer = itemView.findViewById(R.id.add_to_cart_container);
        addToCartButton = itemView.findViewById(R.id.add_to_cart);
        addToCartProgress = itemView.findViewById(R.id.add_to_cart_progress_bar);

        brandText = itemView.findViewById(R.id.brand);
        titleText = itemView.findViewById(R.id.title);


        addToCartButton.setText(AppUtils2.getText(R.string.add_to_cart));

        // The drawable is mutated before and after being set so that changing its corners and
        // color affects only this badge, not other views sharing the same resource state.
        firstBadge.setBackground(
                ContextCompat.getDrawable(firstBadge.getContext(), R.drawable.background_sale_badge).mutate());
        GradientDrawable discountBadgeBackground = (GradientDrawable) firstBadge.getBackground().mutate();


        // GradientDrawable reads these as x and y radii for top-left, top-right, bottom-right and
        // bottom-left in that order, so only the bottom-right corner is rounded, by 30dp.
        discountBadgeBackground.setCornerRadii(new float[]{0, 0, 0, 0, AppDataStore.dpToPx(30.0F), AppDataStore.dpToPx(30.0F), 0, 0});
        discountBadgeBackground.setColor(AppConfig.getSaleLabelColor(firstBadge.getContext()));

        titleText.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
        brandText.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        firstBadge.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        secondBadge.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        originalPrice.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        price.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        quantityText.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        addToCartButton.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));

        // These mode values must match the branches in CartItemClickListener.onClick.
        minusIcon.setOnClickListener(new CartItemClickListener(this, 0));
        plusIcon.setOnClickListener(new CartItemClickListener(this, 1));
        addToCartButton.setOnClickListener(new CartItemClickListener(this, 2));
    }

    @Override
    public void bind(int position, int flag) {
        super.bind(position, flag);

        CartAdapter2 adapter = this.adapter;
        // position must be a valid index into adapter.items, and the item there must be a
        // Product2.
        Product2 product = (Product2) adapter.items.get(position);
        quantityText.setText(String.valueOf(product.getQuantity()));

        // No rating when showing lookbook
        boolean ratingEnabled = !adapter.showLookbook && product.getAverageRating() > 0;

        // The bar is hidden when there is no rating above zero, but setRating still runs on every
        // bind so a recycled cell never keeps an old value.
        ratingBar.setVisibility(ratingEnabled ? View.VISIBLE : View.GONE);
        ratingBar.setRating(product.getAverageRating());

        CartAdapter2.bindTitle(adapter, position, titleText, product.getName());
        CartAdapter2.bindBrand(adapter, position, brandText, product.getBrand());

        addToCartContainer.setVisibility(View.VISIBLE);

        // The button counts as available when variants exist and either total stock is above zero
        // or backorder is allowed; a product without variant data is shown as unavailable.
        boolean visible = product.getAllVariants() != null && (
                product.getAllVariants().getTotalStock() > 0 ||
                        product.getAllVariants().isBackorder());
        // lastId holds the id of the product whose add is in progress, so only that cell shows the
        // progress indicator; the click listener treats -1 as no add in progress.
        boolean progressBar = adapter.lastId == product.getId();
        CartAdapter2.bindAddToCart(adapter, addToCartButton, addToCartProgress, visible, progressBar);

    }

}
