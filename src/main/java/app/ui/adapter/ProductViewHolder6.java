/*
 * Binds a product card that adds brand, stock label, rating bar and an add-to-cart button on top
 * of ProductViewHolder8. The constructor looks these views up once, sets their fixed texts, rating
 * colour and font weights, and wires the button to an ItemClickListener. bind lets the superclass
 * fill its part first. It then reads the same position from the CartAdapter2 items and hands each
 * section to CartAdapter2's static bind helpers.
 */
package app.ui.adapter;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import adapter.CartAdapter2;

import app.config.AppConfig;
import app.font.FontLoader;
import app.font.FontWeight;
import app.model.Product2;
import app.util.AppUtils2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.fentetia.R;
import nl.fentetia.app.widget.apptonize.ApptonizeRatingBar;

public final class ProductViewHolder6 extends app.ui.adapter.ProductViewHolder8 {
    /**
     * Kept as CartAdapter2, besides being passed to the superclass, so bind can read items,
     * showLookbook and lastId.
     */
    public final CartAdapter2 adapter;
    public final Button addToCartButton;
    public final FrameLayout addToCartContainer;
    public final CircularProgressIndicator addToCartProgress;
    public final TextView brand;
    public final ApptonizeRatingBar ratingBar;
    public final LinearLayout ratingBarContainer;
    public final TextView ratingCount;
    public final TextView priceFromTitle;
    public final TextView stockTitle;
    public final TextView title;

    public ProductViewHolder6(CartAdapter2 adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
        this.priceFromTitle = (TextView) itemView.findViewById(R.id.price_from_title);
        this.stockTitle = (TextView) itemView.findViewById(R.id.stock_title);
        this.brand = (TextView) itemView.findViewById(R.id.brand);
        this.ratingBarContainer = (LinearLayout) itemView.findViewById(R.id.rating_bar_container);
        this.ratingBar = (ApptonizeRatingBar) itemView.findViewById(R.id.rating_bar);
        this.ratingCount = (TextView) itemView.findViewById(R.id.number_of_ratings);
        this.title = (TextView) itemView.findViewById(R.id.title);
        this.addToCartContainer = (FrameLayout) itemView.findViewById(R.id.add_to_cart_container);
        this.addToCartButton = (Button) itemView.findViewById(R.id.add_to_cart);
        this.addToCartProgress = (CircularProgressIndicator) itemView.findViewById(R.id.add_to_cart_progress_bar);
        this.priceFromTitle.setText(AppUtils2.getText(R.string.price_from));
        this.addToCartButton.setText(AppUtils2.getText(R.string.add_to_cart));
        this.ratingCount.setTextColor(AppConfig.getRatingBarStarColor(this.ratingCount.getContext()));
        this.title.setTypeface(FontLoader.load(FontWeight.REGULAR));
        this.priceFromTitle.setTypeface(FontLoader.load(FontWeight.REGULAR));
        // originalPrice and price are inherited from ProductViewHolder8, whose constructor runs
        // before these lines.
        this.originalPrice.setTypeface(FontLoader.load(FontWeight.REGULAR));
        this.price.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
        this.brand.setTypeface(FontLoader.load(FontWeight.BOLD));
        this.stockTitle.setTypeface(FontLoader.load(FontWeight.BOLD));
        this.ratingCount.setTypeface(FontLoader.load(FontWeight.REGULAR));
        this.addToCartButton.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
        this.addToCartButton.setOnClickListener(new ItemClickListener(this, 0));
    }

    @Override // app.ui.adapter.ProductViewHolder8
    public void bind(int position, int viewType) {
        // The superclass binds first. The lines below expect position to index adapter.items and
        // the entry to be a Product2.
        super.bind(position, viewType);
        CartAdapter2 adapter = this.adapter;
        Product2 item = (Product2) adapter.items.get(position);
        // "Price from" shows (0 = VISIBLE) only for products with several prices; otherwise 8
        // hides it.
        this.priceFromTitle.setVisibility(item.isManyPrices() ? 0 : 8);
        CartAdapter2.bindTitle(adapter, position, this.title, item.getName());
        CartAdapter2.bindBrand(adapter, position, this.brand, item.getBrand());
        CartAdapter2.bindStockLabel(adapter, position, this.stockTitle, item.getAllVariants());
        CartAdapter2.bindReviews(this.adapter, this.ratingBarContainer, this.ratingBar, this.ratingCount, item.getAverageRating(), item.getNumberOfRatings());
        // The add-to-cart area is laid out only while the adapter's showLookbook flag is set.
        this.addToCartContainer.setVisibility(adapter.showLookbook ? 0 : 8);
        boolean showAddToCart = true;
        // Hidden when there is no variant data, or when there is no stock and no backorder. For
        // example, stock 0 with backorder shows the button, stock 0 without backorder hides it,
        // and stock 5 shows it.
        if (item.getAllVariants() == null || (item.getAllVariants().getTotalStock() <= 0 && !item.getAllVariants().isBackorder())) {
            showAddToCart = false;
        }
        // The last argument is true only for the product whose id equals adapter.lastId.
        CartAdapter2.bindAddToCart(adapter, this.addToCartButton, this.addToCartProgress, showAddToCart, adapter.lastId == item.getId());
    }
}
