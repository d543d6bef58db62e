/*
 * Extends the ProductViewHolder8 row with a brand, a "price from" label, stock, rating and an
 * add-to-cart button. The constructor looks up the views and sets the fixed texts, colours and
 * fonts once. bind() lets the base class bind first and then fills this row from the Product2 at
 * the position, mostly through CartAdapter2's static helpers. It rebuilds the layout constraints
 * for one combination of row style and view type. It then shows the add-to-cart button, sized for
 * the row type, or hides it.
 */
package app.ui.adapter;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import androidx.constraintlayout.widget.ConstraintSet;
import adapter.CartAdapter2;

import app.util.AppUtils2;
import app.config.AppConfig;
import app.model.Product2;
import app.util2.AppDataStore;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import nl.fentetia.R;
import nl.fentetia.app.widget.apptonize.ApptonizeRatingBar;
import nl.fentetia.app.model.gson.startup.OverviewStyle;

import app.font.FontLoader;
import app.font.FontWeight;

public final class ProductViewHolder5 extends ProductViewHolder8 {
	public static final int VIEW_TYPE = 0;
	public final ConstraintLayout container;
	public final TextView priceFromTitle;
	public final TextView stockTitle;
	public final TextView brandText;
	public final LinearLayout ratingBarContainer;
	public final ApptonizeRatingBar ratingBar;
	public final TextView ratingCountText;
	public final TextView titleText;
	public final FrameLayout addToCartContainer;
	public final Button addToCartButton;
	public final CircularProgressIndicator addToCartProgress;
	/**
	 * The same adapter handed to the base class, kept here with its CartAdapter2 type so its
	 * fields and helpers can be used directly.
	 */
	public final CartAdapter2 adapter;

	public ProductViewHolder5(final CartAdapter2 adapter, View view) {
		super(adapter, view);

		this.adapter = adapter;

		container = view.findViewById(R.id.parent_container);

		priceFromTitle = view.findViewById(R.id.price_from_title);
		stockTitle = view.findViewById(R.id.stock_title);
		brandText = view.findViewById(R.id.brand);
		ratingBarContainer = view.findViewById(R.id.rating_bar_container);
		ratingBar = view.findViewById(R.id.rating_bar);
		ratingCountText = view.findViewById(R.id.number_of_ratings);
		titleText = view.findViewById(R.id.title);
		addToCartContainer = view.findViewById(R.id.add_to_cart_container);
		addToCartButton = view.findViewById(R.id.add_to_cart);
		addToCartProgress = view.findViewById(R.id.add_to_cart_progress_bar);

		// These labels do not depend on the product, so they are set here once, not on every bind.
		priceFromTitle.setText(AppUtils2.getText(R.string.price_from));
		addToCartButton.setText(AppUtils2.getText(R.string.add_to_cart));

		// The rating count text takes the star colour, so the count matches the stars.
		ratingCountText.setTextColor(AppConfig.getRatingBarStarColor(ratingCountText.getContext()));

		/* Set fonts */
		titleText.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
		priceFromTitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
		// originalPrice and price come from ProductViewHolder8, not from this class.
		originalPrice.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
		price.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
		brandText.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
		stockTitle.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
		ratingCountText.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
		addToCartButton.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));

		/* Set listeners */
		addToCartButton.setOnClickListener(new RowClickListener(29, this));
	}

	@Override
	public final void bind(int position, int rowType) {
		// The base class binds its views first; the code below only touches the views this class
		// declares and the container's constraints.
		super.bind(position, rowType);

		// Every item this holder is bound to must be a Product2, or the cast throws.
		final Product2 product = (Product2) adapter.items.get(position);

		// Only the OVERVIEW_S_ROW_1 adapter style combined with an OVERVIEW_1_ROW_1 row gets new
		// constraints. clone() copies the container's current constraints, so the ones not changed
		// below stay as they were.
		if (adapter.rowType == OverviewStyle.OVERVIEW_S_ROW_1 && rowType == OverviewStyle.OVERVIEW_1_ROW_1.viewType()) {
			/* Dependencies are different per rowType. Recreate constraints for the given viewType */
			ConstraintSet constraints = new ConstraintSet();

			/* Bind constraintSet with parent */
			constraints.clone(container);

			// Parent id 0 is ConstraintSet.PARENT_ID, and sides 3 and 4 are ConstraintSet.TOP and
			// BOTTOM. The three connections stack the views from the top: the image, then the
			// brand below it, then the title below the brand.
			constraints.connect(R.id.image_container, ConstraintSet.TOP, 0, 3);
			constraints.connect(R.id.brand, ConstraintSet.TOP, R.id.image_container, 4);
			constraints.connect(R.id.title, ConstraintSet.TOP, R.id.brand, 4);

			// applyTo replaces the container's constraints with this set, and the layout uses it
			// on its next pass.
			constraints.applyTo(container);
		}

		/* Show or collapse price from title */
		int priceFromVisibility = product.isManyPrices() ? View.VISIBLE : View.GONE;
		// Shown only for products with more than one price; GONE removes the label's space for all
		// others.
		priceFromTitle.setVisibility(priceFromVisibility);

		/* Bind title */
		CartAdapter2.bindTitle(adapter, position, titleText, product.getName());

		/* Bind brand */
		CartAdapter2.bindBrand(adapter, position, brandText, product.getBrand());

		/* Bind stock label */
		CartAdapter2.bindStockLabel(adapter, position, stockTitle, product.getAllVariants());

		/* Show rating bar and reviews */
		CartAdapter2.bindReviews(adapter, ratingBarContainer, ratingBar, ratingCountText, product.getAverageRating(), product.getNumberOfRatings());

		/* Bind add to cart */
		if (adapter.showLookbook || rowType == OverviewStyle.OVERVIEW_1_ROW_2.viewType() || rowType == OverviewStyle.OVERVIEW_2_ROW_11.viewType()) {
			// The button is shown when the adapter's lookbook flag is on, or for an
			// OVERVIEW_1_ROW_2 or OVERVIEW_2_ROW_11 row. With the flag off, an OVERVIEW_1_ROW_1
			// row hides it.
			addToCartContainer.setVisibility(View.VISIBLE);

			/* Setup the height of the add to cart button */
			if (rowType == OverviewStyle.OVERVIEW_1_ROW_2.viewType()) {
				ViewGroup.LayoutParams btnLayoutParams = addToCartButton.getLayoutParams();
				// dpToPx returns a float, and the cast drops the fraction: 46dp at density 2.625
				// is 120.75, so 120px. The height is changed on the existing LayoutParams object.
				btnLayoutParams.height = (int) AppDataStore.dpToPx(46.0F);

			} else if (rowType == OverviewStyle.OVERVIEW_2_ROW_11.viewType()) {
				ViewGroup.LayoutParams btnLayoutParams = addToCartButton.getLayoutParams();
				// For the lookbook-only case neither branch runs, and the button keeps whatever
				// height it already has.
				btnLayoutParams.height = (int) AppDataStore.dpToPx(40.0F);
			}

			// A product with no variant data counts as out of stock. Otherwise it is in stock if
			// the total stock is above zero or backorder is allowed: stock 0 with backorder on
			// still counts as in stock.
			boolean isInStock = product.getAllVariants() != null && (product.getAllVariants().getTotalStock() > 0 || product.getAllVariants().isBackorder());
			// True when this product's id equals the adapter's lastId.
			boolean hasLastId = adapter.lastId == product.getId();
			// The helper receives both flags along with the button and its progress indicator,
			// which are the views it sets.
			CartAdapter2.bindAddToCart(adapter, addToCartButton, addToCartProgress, isInStock, hasLastId);

		} else {
			// Hiding the whole container also hides the progress indicator inside it.
			addToCartContainer.setVisibility(View.GONE);
		}
	}
}
