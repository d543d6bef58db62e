/*
 * Extends ProductViewHolder8 with title, brand, stock, rating and add-to-cart views for a
 * CartAdapter2 product row. The constructor finds and styles these views once. bind() runs the
 * parent's bind first, then fills the views from the Product2 at that position through
 * CartAdapter2's static helpers. itemViewType decides whether the cart area shows; for
 * OVERVIEW_IMAGELEFT_5 it also hides the price and relabels the button with the watch_tv text.
 */
package app.ui.adapter;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import androidx.constraintlayout.widget.ConstraintSet;
import adapter.CartAdapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.config.AppConfig;
import app.font.FontLoader;
import app.font.FontWeight;
import app.model.Product2;
import app.util.AppUtils2;
import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.OverviewStyle;
import nl.fentetia.app.widget.apptonize.ApptonizeRatingBar;

public final class ProductDetailViewHolder2 extends ProductViewHolder8 {
    public static final int viewType = 0;
    public final CartAdapter2 adapter;
    public final Button addToCartButton;
    public final TextView brand;
    public final FrameLayout cartContainer;
    public final ConstraintLayout container;
    public final CircularProgressIndicator progressBar;
    public final LinearLayout ratingContainer;
    public final TextView ratingCount;
    public final ApptonizeRatingBar ratingBar;
    public final TextView stockTitle;
    public final TextView title;
    public final TextView priceFromTitle;

    public ProductDetailViewHolder2(final CartAdapter2 adapter, final View view) {
        super(adapter, view);
        this.adapter = adapter;
        this.container = (ConstraintLayout) view.findViewById(R.id.description_container);
        this.priceFromTitle = (TextView) view.findViewById(R.id.price_from_title);
        this.stockTitle = (TextView) view.findViewById(R.id.stock_title);
        this.brand = (TextView) view.findViewById(R.id.brand);
        this.ratingContainer = (LinearLayout) view.findViewById(R.id.rating_bar_container);
        this.ratingBar = (ApptonizeRatingBar) view.findViewById(R.id.rating_bar);
        this.ratingCount = (TextView) view.findViewById(R.id.number_of_ratings);
        this.title = (TextView) view.findViewById(R.id.title);
        this.cartContainer = (FrameLayout) view.findViewById(R.id.add_to_cart_container);
        this.addToCartButton = (Button) view.findViewById(R.id.add_to_cart);
        this.progressBar = (CircularProgressIndicator) view.findViewById(R.id.add_to_cart_progress_bar);
        this.priceFromTitle.setText(AppUtils2.getText(R.string.price_from));
        this.addToCartButton.setText(AppUtils2.getText(R.string.add_to_cart));
        // The rating count text uses the configured star colour, so it matches the stars next to
        // it.
        this.ratingCount.setTextColor(AppConfig.getRatingBarStarColor(this.ratingCount.getContext()));
        final FontWeight regular = FontWeight.REGULAR;
        this.title.setTypeface(FontLoader.load(regular));
        this.originalPrice.setTypeface(FontLoader.load(regular));
        this.price.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
        this.brand.setTypeface(FontLoader.load(FontWeight.BOLD));
        this.priceFromTitle.setTypeface(FontLoader.load(regular));
        this.stockTitle.setTypeface(FontLoader.load(FontWeight.BOLD));
        this.ratingCount.setTypeface(FontLoader.load(regular));
        this.addToCartButton.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
        // Without the wishlist option, title and brand lose their end margins and can use the full
        // row width.
        if (!AppConfig.isAddToWishlist2()) {
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.title.getLayoutParams();
            layoutParams.setMarginEnd(0);
            this.title.setLayoutParams(layoutParams);
            final ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) this.brand.getLayoutParams();
            layoutParams2.setMarginEnd(0);
            this.brand.setLayoutParams(layoutParams2);
        }
        // Only the add-to-cart button gets a click listener here, a RowClickListener that holds
        // this holder.
        this.addToCartButton.setOnClickListener(new RowClickListener(28, this));
    }

    @Override
    public final void bind(final int position, final int itemViewType) {
        // The parent bind runs first, and the code below sets the views declared in this class. On
        // OVERVIEW_IMAGELEFT_5 it also hides priceContainer, which only works because that happens
        // after the parent has bound it.
        super.bind(position, itemViewType);
        final CartAdapter2 adapter = this.adapter;
        final Product2 product = (Product2) adapter.items.get(position);
        int visibility;
        // The price-from label is shown (0, View.VISIBLE) only for products with several prices;
        // otherwise it is gone (8).
        if (product.isManyPrices()) {
            visibility = 0;
        }
        else {
            visibility = 8;
        }
        this.priceFromTitle.setVisibility(visibility);
        CartAdapter2.bindTitle(adapter, position, this.title, product.getName());
        CartAdapter2.bindBrand(adapter, position, this.brand, product.getBrand());
        CartAdapter2.bindStockLabel(adapter, position, this.stockTitle, product.getAllVariants());
        CartAdapter2.bindReviews(this.adapter, this.ratingContainer, this.ratingBar, this.ratingCount, product.getAverageRating(), product.getNumberOfRatings());
        // The cart area shows when the adapter has showLookbook set, or when the row uses
        // image-left style 4 or 5. For example, style 4 shows it even when showLookbook is false.
        if (adapter.showLookbook || itemViewType == OverviewStyle.OVERVIEW_IMAGELEFT_4.viewType() || itemViewType == OverviewStyle.OVERVIEW_IMAGELEFT_5.viewType()) {
            this.cartContainer.setVisibility(0);
            if (itemViewType == OverviewStyle.OVERVIEW_IMAGELEFT_5.viewType()) {
                // Style 5 swaps the weights set in the constructor: the brand becomes regular and
                // the title bold.
                this.brand.setTypeface(FontLoader.load(FontWeight.REGULAR));
                this.title.setTypeface(FontLoader.load(FontWeight.BOLD));
                this.priceContainer.setVisibility(8);
                this.addToCartButton.setText(AppUtils2.getText(R.string.watch_tv));
                // let the add-to-cart container take the full horizontal weight
                final ConstraintSet constraintSet = new ConstraintSet();
                final ConstraintLayout container = this.container;
                // The constraints are cloned from the live layout, changed, and applied back, so
                // every other constraint in the row stays as it was.
                constraintSet.clone(container);
                constraintSet.getConstraint(R.id.add_to_cart_container).layout.horizontalWeight = 1.0f;
                constraintSet.applyTo(container);
            }
            else {
                // A product counts as buyable when it has variants and either some total stock or
                // backorder allowed. Stock 0 with backorder gives true, and a null variant set
                // gives false.
                final boolean inStock = product.getAllVariants() != null
                        && (product.getAllVariants().getTotalStock() > 0 || product.getAllVariants().isBackorder());
                // True when the adapter's lastId equals this product's id; bindAddToCart receives
                // this together with the stock state.
                final boolean isLastAdded = adapter.lastId == product.getId();
                CartAdapter2.bindAddToCart(adapter, this.addToCartButton, this.progressBar, inStock, isLastAdded);
            }
        }
        else {
            this.cartContainer.setVisibility(8);
        }
    }
}
