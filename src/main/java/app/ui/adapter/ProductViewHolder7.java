/*
 * Holds a product card in a CartAdapter2 list, adding price-from, stock, brand, rating and
 * add-to-cart views to those of ProductViewHolder8. The constructor looks up the views and applies
 * fixed styling once per holder. bind() first lets the parent bind its part, then fills these
 * views from the Product2 at the given index, mostly through CartAdapter2's static helpers. The
 * add-to-cart area swaps its button for a progress indicator while the adapter's lastId equals
 * this product's id.
 */
package app.ui.adapter;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import adapter.CartAdapter2;

import app.config.AppConfig;
import app.font.FontLoader;
import app.font.FontWeight;
import app.model.Product2;
import app.util.AppUtils;
import app.util.AppUtils2;

import android.animation.AnimatorInflater;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.fentetia.R;
import nl.fentetia.app.widget.apptonize.ApptonizeRatingBar;

public final class ProductViewHolder7 extends ProductViewHolder8 {
    public static final int DEFAULT_VISIBILITY = 0;
    public final TextView priceFromTitle;
    public final TextView stockTitle;
    public final TextView brand;
    public final LinearLayout ratingBarContainer;
    public final ApptonizeRatingBar ratingBar;
    public final TextView numberOfRatings;
    public final TextView title;
    public final FrameLayout addToCartContainer;
    public final LinearLayout addToCart;
    public final CircularProgressIndicator addToCartProgressBar;
    /**
     * Typed as CartAdapter2 so that bind() can read its items and lastId directly.
     */
    public final CartAdapter2 adapter;

    public ProductViewHolder7(CartAdapter2 adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
        priceFromTitle = (TextView) itemView.findViewById(R.id.price_from_title);
        stockTitle = (TextView) itemView.findViewById(R.id.stock_title);
        brand = (TextView) itemView.findViewById(R.id.brand);
        ratingBarContainer = (LinearLayout) itemView.findViewById(R.id.rating_bar_container);
        ratingBar = (ApptonizeRatingBar) itemView.findViewById(R.id.rating_bar);
        numberOfRatings = (TextView) itemView.findViewById(R.id.number_of_ratings);
        title = (TextView) itemView.findViewById(R.id.title);
        addToCartContainer = (FrameLayout) itemView.findViewById(R.id.add_to_cart_container);
        addToCart = (LinearLayout) itemView.findViewById(R.id.add_to_cart);
        ImageView cartIcon = (ImageView) itemView.findViewById(R.id.cart_icon);
        addToCartProgressBar = (CircularProgressIndicator) itemView.findViewById(R.id.add_to_cart_progress_bar);
        priceFromTitle.setText(AppUtils2.getText(R.string.price_from));
        cartIcon.setImageResource(AppUtils.getShoppingCartIcon());
        // The cart container's background is tinted with the configured cart button colour and
        // given a custom state-list animator that runs on its state changes.
        addToCartContainer.setBackgroundTintList(ColorStateList.valueOf(AppConfig.getCartButtonColor(addToCartContainer.getContext())));
        addToCartContainer.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
        addToCartContainer.setStateListAnimator(AnimatorInflater.loadStateListAnimator(addToCartContainer.getContext(), R.animator.button_state_list_anim_custom));
        numberOfRatings.setTextColor(AppConfig.getRatingBarStarColor(numberOfRatings.getContext()));

        title.setTypeface(FontLoader.load(FontWeight.REGULAR));
        // originalPrice and price are fields of ProductViewHolder8 and are used after super(), so
        // the parent constructor must already have looked them up.
        originalPrice.setTypeface(FontLoader.load(FontWeight.REGULAR));
        price.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
        brand.setTypeface(FontLoader.load(FontWeight.BOLD));
        priceFromTitle.setTypeface(FontLoader.load(FontWeight.REGULAR));
        stockTitle.setTypeface(FontLoader.load(FontWeight.BOLD));
        numberOfRatings.setTypeface(FontLoader.load(FontWeight.REGULAR));
        // When AppConfig.isAddToWishlist2() is false, the end margins of title and brand are set
        // to zero. Each view's params object is modified and set back so the layout picks up the
        // change.
        if (!AppConfig.isAddToWishlist2()) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) title.getLayoutParams();
            params.setMarginEnd(0);
            title.setLayoutParams(params);

            params = (ViewGroup.MarginLayoutParams) brand.getLayoutParams();
            params.setMarginEnd(0);
            brand.setLayoutParams(params);
        }
        // Taps on the cart container go to an ItemClickListener built with this holder and 1.
        addToCartContainer.setOnClickListener(new ItemClickListener(this, 1));
    }

    @Override
    public void bind(int selectedPickerItem, int visibility) {
        super.bind(selectedPickerItem, visibility);
        CartAdapter2 adapter = this.adapter;
        Product2 item = (Product2) adapter.items.get(selectedPickerItem);
        // The "price from" label shows only for products that have several prices.
        int n = item.isManyPrices() ? View.VISIBLE : View.GONE;
        priceFromTitle.setVisibility(n);

        CartAdapter2.bindTitle(adapter, selectedPickerItem, title, item.getName());

        CartAdapter2.bindBrand(adapter, selectedPickerItem, brand, item.getBrand());

        CartAdapter2.bindStockLabel(adapter, selectedPickerItem, stockTitle, item.getAllVariants());

        CartAdapter2.bindReviews(this.adapter, ratingBarContainer, ratingBar, numberOfRatings, item.getAverageRating(), item.getNumberOfRatings());

        // The container is reset to visible on every bind, whatever its state was before.
        addToCartContainer.setVisibility(View.VISIBLE);
        // Example: when lastId equals this product's id, the button hides and the progress
        // indicator shows; every other product gets the reverse. Only products matching lastId
        // show a progress indicator.
        n = adapter.lastId == item.getId() ? View.GONE : View.VISIBLE;
        addToCart.setVisibility(n);

        n = adapter.lastId == item.getId() ? View.VISIBLE : View.GONE;
        addToCartProgressBar.setVisibility(n);
    }
}
