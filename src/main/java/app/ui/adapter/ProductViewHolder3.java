/*
 * Binds a product row with title, brand, stock label, rating, a price-from label, a quantity
 * stepper and an add-to-cart button that swaps its cart icon for a progress indicator. The
 * constructor finds and styles the views, tints the add-to-cart button with the configured cart
 * color, and wires minus, plus and add-to-cart to QuantityButtonListener codes 0, 1 and 2 plus a
 * text watcher on the quantity field. bind fills everything from the Product2 at the position,
 * handing title, brand, stock and reviews to CartAdapter2 helpers.
 */
package app.ui.adapter;

import adapter.CartAdapter2;

import app.config.AppConfig;
import app.model.Product2;
import app.util.AppUtils;
import app.util.AppUtils2;

import android.animation.AnimatorInflater;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.progressindicator.BaseProgressIndicator;

import nl.fentetia.R;
import nl.fentetia.app.widget.apptonize.ApptonizeRatingBar;

import app.font.FontLoader;
import app.font.FontWeight;

public final class ProductViewHolder3 extends ProductViewHolder8 {

    @NonNull
    public final CartAdapter2 adapter;
    @NonNull
    public final TextView priceFromTitle;
    @NonNull
    public final TextView stockTitle;
    @NonNull
    public final TextView brandTitle;
    @NonNull
    public final LinearLayout ratingBarContainer;
    @NonNull
    public final ApptonizeRatingBar ratingBar;
    @NonNull
    public final TextView ratingCountText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout quantityContainer;
    @NonNull
    public final EditText quantityValue;
    @NonNull
    public final BaseProgressIndicator addToCartProgressBar;
    @NonNull
    public final FrameLayout addToCartContainer;
    @NonNull
    public final ImageView cartIcon;

    public ProductViewHolder3(@NonNull final CartAdapter2 adapter,
                              @NonNull final View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
        priceFromTitle = itemView.findViewById(R.id.price_from_title);
        stockTitle = itemView.findViewById(R.id.stock_title);
        brandTitle = itemView.findViewById(R.id.brand);
        ratingBarContainer = itemView.findViewById(R.id.rating_bar_container);
        ratingBar = itemView.findViewById(R.id.rating_bar);
        ratingCountText = itemView.findViewById(R.id.number_of_ratings);
        titleText = itemView.findViewById(R.id.title);
        quantityContainer = itemView.findViewById(R.id.quantity_add_to_cart_container);
        // minusIcon and plusIcon stay local because they are needed only to attach listeners
        // below.
        final TextView minusIcon = itemView.findViewById(R.id.minus_icon);
        quantityValue = itemView.findViewById(R.id.quantity_value);
        final TextView plusIcon = itemView.findViewById(R.id.plus_icon);
        addToCartContainer = itemView.findViewById(R.id.add_to_cart_container);
        final LinearLayout addToCart = itemView.findViewById(R.id.add_to_cart);
        cartIcon = itemView.findViewById(R.id.cart_icon);
        addToCartProgressBar = itemView.findViewById(R.id.add_to_cart_progress_bar);

        priceFromTitle.setText(AppUtils2.getText(R.string.price_from));
        cartIcon.setImageResource(AppUtils.getShoppingCartIcon());

        // tint the add to cart button
        addToCartContainer.setBackgroundTintList(ColorStateList.valueOf(AppConfig.getCartButtonColor(addToCartContainer.getContext())));
        // SRC_ATOP lays the cart color over the container's background, and the state list
        // animator adds the custom state animation.
        addToCartContainer.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
        addToCartContainer.setStateListAnimator(AnimatorInflater.loadStateListAnimator(addToCartContainer.getContext(), R.animator.button_state_list_anim_custom));

        ratingCountText.setTextColor(AppConfig.getRatingBarStarColor(ratingCountText.getContext()));

        titleText.setTypeface(FontLoader.load(FontWeight.REGULAR));
        priceFromTitle.setTypeface(FontLoader.load(FontWeight.REGULAR));
        originalPrice.setTypeface(FontLoader.load(FontWeight.REGULAR));
        price.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
        brandTitle.setTypeface(FontLoader.load(FontWeight.BOLD));
        stockTitle.setTypeface(FontLoader.load(FontWeight.BOLD));
        ratingCountText.setTypeface(FontLoader.load(FontWeight.REGULAR));
        quantityValue.setTypeface(FontLoader.load(FontWeight.REGULAR));

        minusIcon.setOnClickListener(new QuantityButtonListener(this, 0));
        plusIcon.setOnClickListener(new QuantityButtonListener(this, 1));
        // The quantity text watcher gets the code 0 here, while the detail cart row uses 1 for the
        // same class.
        quantityValue.addTextChangedListener(new QuantityTextWatcher(0, this));
        addToCartContainer.setOnClickListener(new QuantityButtonListener(this, 2));
    }


    @Override
    public final void bind(int position, final int itemCount) {
        super.bind(position, itemCount);
        final Product2 product = (Product2) adapter.items.get(position);
        final String qty = String.valueOf(product.getQuantity());

        // setText also notifies the QuantityTextWatcher added in the constructor, so binding a row
        // passes through the same watcher as typing.
        quantityValue.setText(qty);

        // show brand, title and price ranges or one price
        priceFromTitle.setVisibility(product.isManyPrices() ? View.VISIBLE : View.GONE);
        // The price-from label above appears only when isManyPrices is true.
        CartAdapter2.bindTitle(adapter, position, titleText, product.getName());
        CartAdapter2.bindBrand(adapter, position, brandTitle, product.getBrand());
        CartAdapter2.bindStockLabel(adapter, position, stockTitle, product.getAllVariants());
        CartAdapter2.bindReviews(adapter, ratingBarContainer, ratingBar, ratingCountText, product.getAverageRating(), product.getNumberOfRatings());

        // show quantity section
        quantityContainer.setVisibility(View.VISIBLE);

        // bind add to cart button
        final boolean hasStock = product.getAllVariants() != null && (product.getAllVariants().getTotalStock() > 0 || product.getAllVariants().isBackorder());
        // Same stock rule as AddToCartViewHolder: variants must exist and total stock exceed zero
        // or backorder be allowed; stock 0 without backorder disables the button.
        final boolean showProgressBar = adapter.lastId == product.getId();
        addToCartContainer.setEnabled(hasStock);
        // In stock the icon is white; out of stock it takes the same cart color as the button
        // tint.
        cartIcon.setImageTintList(ColorStateList.valueOf(hasStock ? Color.WHITE : AppConfig.getCartButtonColor(cartIcon.getContext())));
        cartIcon.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
        // Exactly one of the cart icon and the progress indicator is visible: the indicator shows
        // only for the product whose id equals adapter.lastId.
        cartIcon.setVisibility(showProgressBar ? View.GONE : View.VISIBLE);
        addToCartProgressBar.setVisibility(showProgressBar ? View.VISIBLE : View.GONE);
    }

}
