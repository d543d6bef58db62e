/*
 * Holds one product card with title, stock label, star rating and an add-to-cart button for a
 * CartAdapter2 list, using the price and original price views inherited from ProductViewHolder8.
 * The constructor looks up views and sets faces and the button label once; bind runs the base
 * bind, then reads the Product2 at the position and fills each part through CartAdapter2's static
 * bind helpers. The single-row overview style hides stock and rating and shrinks text, and the
 * cart button shows only while the adapter's showLookbook flag is set.
 */
package app.ui.adapter;

import adapter.CartAdapter2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.font.FontLoader;
import app.font.FontWeight;
import app.model.Product2;
import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.OverviewStyle;
import nl.fentetia.app.widget.apptonize.ApptonizeRatingBar;
import com.google.android.material.progressindicator.BaseProgressIndicator;
import app.util.AppUtils2;

public final class ProductRatingViewHolder extends ProductViewHolder8 {

    public static final int ZERO_VIEW_TYPE = 0;
    public final CartAdapter2 adapter;
    public final TextView stockTitle;
    public final TextView titleView;
    public final LinearLayout ratingBarContainer;
    public final ApptonizeRatingBar ratingBar;
    public final TextView ratingCountView;
    public final FrameLayout addToCartContainer;
    public final Button addToCartButton;
    public final BaseProgressIndicator addToCartProgressBar;

    public ProductRatingViewHolder(CartAdapter2 adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;

        stockTitle = itemView.findViewById(R.id.stock_title);
        titleView = itemView.findViewById(R.id.title);
        ratingBarContainer = itemView.findViewById(R.id.rating_bar_container);
        ratingBar = itemView.findViewById(R.id.rating_bar);
        ratingCountView = itemView.findViewById(R.id.number_of_ratings);
        addToCartContainer = itemView.findViewById(R.id.add_to_cart_container);
        addToCartButton = itemView.findViewById(R.id.add_to_cart);
        addToCartProgressBar = itemView.findViewById(R.id.add_to_cart_progress_bar);

        addToCartButton.setText(AppUtils2.getText(R.string.add_to_cart));

        // The rating count takes the star color so the number matches the stars beside it.
        ratingCountView.setTextColor(AppConfig.getRatingBarStarColor(ratingCountView.getContext()));

        titleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        originalPrice.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        price.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        stockTitle.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
        ratingCountView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        addToCartButton.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));

        addToCartButton.setOnClickListener(new RowClickListener(25, this));
    }

    @Override
    public void bind(final int position, int viewType) {
        super.bind(position, viewType);
        final Product2 product = (Product2) adapter.items.get(position);

        String titleText = product.getName();
        CartAdapter2.bindTitle(adapter, position, titleView, titleText);

        CartAdapter2.bindStockLabel(adapter, position, stockTitle, product.getAllVariants());

        CartAdapter2.bindReviews(
            adapter,
            ratingBarContainer,
            ratingBar,
            ratingCountView,
            product.getAverageRating(),
            product.getNumberOfRatings()
        );

        // The compact single-row style hides stock and rating and uses smaller text
        if (viewType == OverviewStyle.OVERVIEW_3_ROW_1.viewType()) {
            stockTitle.setVisibility(View.GONE);
            ratingBarContainer.setVisibility(View.GONE);

            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so these sizes are scaled pixels that follow
            // the user's font size setting.
            titleView.setTextSize(2, 14f);
            originalPrice.setTextSize(2, 12f);
            price.setTextSize(2, 12f);
        }

        // The flag controls only the button's container; the button state is still bound below in
        // either case.
        int cartVisibility = adapter.showLookbook ? View.VISIBLE : View.GONE;
        addToCartContainer.setVisibility(cartVisibility);

        // Available means variant data is present and there is either some stock or backorder
        // allowed, e.g. stock 0 with backorder counts, stock 0 without it does not, and missing
        // variant data counts as unavailable.
        boolean available = product.getAllVariants() != null &&
                (product.getAllVariants().getTotalStock() > 0 || product.getAllVariants().isBackorder());
        // True only for the product whose id equals the adapter's lastId; bindAddToCart receives
        // it with the availability to set the button and its progress bar.
        boolean lastValue = adapter.lastId == product.getId();
        CartAdapter2.bindAddToCart(adapter, addToCartButton, addToCartProgressBar, available, lastValue);
    }

}
