/*
 * A list-style product row for CartAdapter2, built on ProductViewHolder8 like the detail row but
 * with no brand field and no per-style layout changes. The constructor looks up and styles the
 * views once. bind() runs the parent bind, then fills the title, price-from label, stock label and
 * reviews from the Product2 at the position. The cart area follows only the adapter's showLookbook
 * flag.
 */
package app.ui.adapter;

import com.google.android.material.progressindicator.CircularProgressIndicator;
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
import app.util.AppUtils2;
import nl.fentetia.R;
import nl.fentetia.app.widget.apptonize.ApptonizeRatingBar;

public final class ProductListViewHolder extends ProductViewHolder8 {
    public static final int viewType = 0;
    public final CartAdapter2 adapter;
    public final Button addToCartButton;
    public final FrameLayout cartContainer;
    public final CircularProgressIndicator progressBar;
    public final LinearLayout ratingContainer;
    public final TextView ratingCount;
    public final ApptonizeRatingBar ratingBar;
    public final TextView stockTitle;
    public final TextView title;
    public final TextView priceFromTitle;

    public ProductListViewHolder(final CartAdapter2 adapter, final View view) {
        super(adapter, view);
        this.adapter = adapter;
        this.priceFromTitle = (TextView) view.findViewById(R.id.price_from_title);
        this.stockTitle = (TextView) view.findViewById(R.id.stock_title);
        this.ratingContainer = (LinearLayout) view.findViewById(R.id.rating_bar_container);
        this.ratingBar = (ApptonizeRatingBar) view.findViewById(R.id.rating_bar);
        this.ratingCount = (TextView) view.findViewById(R.id.number_of_ratings);
        this.title = (TextView) view.findViewById(R.id.title);
        this.cartContainer = (FrameLayout) view.findViewById(R.id.add_to_cart_container);
        this.addToCartButton = (Button) view.findViewById(R.id.add_to_cart);
        this.progressBar = (CircularProgressIndicator) view.findViewById(R.id.add_to_cart_progress_bar);
        this.priceFromTitle.setText(AppUtils2.getText(R.string.price_from));
        this.addToCartButton.setText(AppUtils2.getText(R.string.add_to_cart));
        this.ratingCount.setTextColor(AppConfig.getRatingBarStarColor(this.ratingCount.getContext()));
        final FontWeight regular = FontWeight.REGULAR;
        this.title.setTypeface(FontLoader.load(regular));
        this.priceFromTitle.setTypeface(FontLoader.load(regular));
        this.originalPrice.setTypeface(FontLoader.load(regular));
        this.price.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
        this.stockTitle.setTypeface(FontLoader.load(FontWeight.BOLD));
        this.ratingCount.setTypeface(FontLoader.load(regular));
        this.addToCartButton.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
        // Only the add-to-cart button gets a listener, a RowClickListener that holds this holder.
        this.addToCartButton.setOnClickListener(new RowClickListener(27, this));
    }

    @Override
    public final void bind(final int position, final int itemViewType) {
        // The parent bind runs before this class sets any of its own views.
        super.bind(position, itemViewType);
        final CartAdapter2 adapter = this.adapter;
        final Product2 product = (Product2) adapter.items.get(position);
        int visibility;
        if (product.isManyPrices()) {
            visibility = 0;
        }
        else {
            visibility = 8;
        }
        this.priceFromTitle.setVisibility(visibility);
        CartAdapter2.bindTitle(adapter, position, this.title, product.getName());
        CartAdapter2.bindStockLabel(adapter, position, this.stockTitle, product.getAllVariants());
        CartAdapter2.bindReviews(this.adapter, this.ratingContainer, this.ratingBar, this.ratingCount, product.getAverageRating(), product.getNumberOfRatings());
        int visibility2;
        if (adapter.showLookbook) {
            visibility2 = 0;
        }
        else {
            visibility2 = 8;
        }
        // The cart container is 0 (View.VISIBLE) when showLookbook is set and 8 (View.GONE) when
        // it is not.
        this.cartContainer.setVisibility(visibility2);
        // Uses the same buyable rule as the detail row: variants present, and either stock above 0
        // or backorder allowed. Zero stock without backorder gives false.
        final boolean inStock = product.getAllVariants() != null
                && (product.getAllVariants().getTotalStock() > 0 || product.getAllVariants().isBackorder());
        final boolean isLastAdded = adapter.lastId == product.getId();
        // bindAddToCart runs even while the cart area is hidden, so the button and progress bar
        // always reflect the current product.
        CartAdapter2.bindAddToCart(adapter, this.addToCartButton, this.progressBar, inStock, isLastAdded);
    }
}
