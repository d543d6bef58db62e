/*
 * Binds a product card in CartAdapter2's list on top of ProductViewHolder8, which supplies the
 * price views and the base bind. The constructor looks up the card's views, sets fixed texts,
 * fonts and the rating count colour, and attaches a RowClickListener with action 23 to the
 * add-to-cart button. The bind method first runs the base bind, then fills the title, brand,
 * stock, reviews and add-to-cart state through CartAdapter2's static helpers, using the adapter's
 * showLookbook flag and lastId.
 */
package app.ui.adapter;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import adapter.CartAdapter2;

import static app.util.AppUtils2.getText;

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
import nl.fentetia.app.widget.apptonize.ApptonizeRatingBar;

public final class ProductViewHolder extends ProductViewHolder8 {
	public final TextView priceFromTitle;
	public final LinearLayout ratingBarContainer;
	public final ApptonizeRatingBar ratingBar;
	public final TextView numberOfRatings;
	public final TextView stockTitle;
	public final TextView brand;
	public final TextView title;
	public final FrameLayout addToCartContainer;
	public final Button addToCart;
	public final CircularProgressIndicator addToCartProgressBar;
	/**
	 * Typed as CartAdapter2 so that bind can read its items, showLookbook and lastId.
	 */
	public final CartAdapter2 adapter;

	public ProductViewHolder(CartAdapter2 adapter, View itemView) {
		super(adapter, itemView);
		this.adapter = adapter;

		priceFromTitle = itemView.findViewById(R.id.price_from_title);
		ratingBarContainer = itemView.findViewById(R.id.rating_bar_container);
		ratingBar = itemView.findViewById(R.id.rating_bar);
		numberOfRatings = itemView.findViewById(R.id.number_of_ratings);
		stockTitle = itemView.findViewById(R.id.stock_title);
		brand = itemView.findViewById(R.id.brand);
		title = itemView.findViewById(R.id.title);
		addToCartContainer = itemView.findViewById(R.id.add_to_cart_container);
		addToCart = itemView.findViewById(R.id.add_to_cart);
		addToCartProgressBar = itemView.findViewById(R.id.add_to_cart_progress_bar);

		priceFromTitle.setText(getText(R.string.price_from));
		addToCart.setText(getText(R.string.add_to_cart));

		numberOfRatings.setTextColor(AppConfig.getRatingBarStarColor(numberOfRatings.getContext()));

		title.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
		priceFromTitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
		// originalPrice and price are inherited from ProductViewHolder8, so the super constructor
		// must already have set them.
		originalPrice.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
		price.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
		brand.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
		numberOfRatings.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
		stockTitle.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
		addToCart.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));

		addToCart.setOnClickListener(new RowClickListener(23, this));
	}

	public static final int DEFAULT_VIEW_TYPE = 0;

	@Override
	public void bind(final int position, final int spanSize) {
		super.bind(position, spanSize);

		final CartAdapter2 adapter = this.adapter;
		// The item at position must be a Product2 or this cast throws.
		final Product2 product = (Product2) adapter.items.get(position);

		priceFromTitle.setVisibility(product.isManyPrices() ? View.VISIBLE : View.GONE);
		CartAdapter2.bindTitle(adapter, position, title, product.getName());
		CartAdapter2.bindBrand(adapter, position, brand, product.getBrand());
		CartAdapter2.bindStockLabel(adapter, position, stockTitle, product.getAllVariants());
		CartAdapter2.bindReviews(adapter, ratingBarContainer, ratingBar, numberOfRatings, product.getAverageRating(), product.getNumberOfRatings());
		// The add-to-cart area appears only when the adapter's showLookbook flag is set.
		addToCartContainer.setVisibility(adapter.showLookbook ? View.VISIBLE : View.GONE);

		// A product counts as in stock only when it has variants and either their total stock is
		// above zero or backorder is allowed; total stock 0 with backorder still counts as in
		// stock, while null variants never do.
		final boolean hasStock = product.getAllVariants() != null &&
				(product.getAllVariants().getTotalStock() > 0 ||
						product.getAllVariants().isBackorder());

		// The button shows its loading state when this product's id equals the adapter's lastId.
		final boolean isLoading = adapter.lastId == product.getId();
		CartAdapter2.bindAddToCart(adapter, addToCart, addToCartProgressBar, hasStock, isLoading);
	}
}
