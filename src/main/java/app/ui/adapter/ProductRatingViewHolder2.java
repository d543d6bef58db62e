/*
 * Extends the shared product tile with a title, a brand, a star rating with count, and an
 * add-to-cart button that is swapped for a spinner while its product is the adapter's lastId. The
 * constructor styles these views from AppConfig and the font settings and wires the cart button.
 * bind first runs the base tile binding. It then fills the extra fields through CartAdapter2's
 * static helpers and chooses button or spinner by comparing ids.
 */
package app.ui.adapter;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import adapter.CartAdapter2;

import android.animation.AnimatorInflater;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.font.FontLoader;
import app.font.FontSize;
import app.font.FontWeight;
import app.model.Product2;
import app.util.AppUtils;
import nl.fentetia.R;
import nl.fentetia.app.widget.apptonize.ApptonizeRatingBar;

public final class ProductRatingViewHolder2 extends ProductViewHolder8 {
   public static final int DEFAULT_VIEW_TYPE = 0;
   /**
    * An alias of DEFAULT_VIEW_TYPE, so it is also 0.
    */
   public static final int DEFAULT_VIEW_TYPE2 = DEFAULT_VIEW_TYPE;
   public final CartAdapter2 productAdapter2;
   public final LinearLayout ratingBarContainer;
   public final ApptonizeRatingBar ratingBar;
   public final TextView ratingCountLabel;
   public final TextView brandLabel;
   public final TextView titleLabel;
   public final FrameLayout addToCartContainer;
   public final LinearLayout addToCartButton;
   public final CircularProgressIndicator addToCartProgress;

   public ProductRatingViewHolder2(CartAdapter2 adapter, View itemView) {
      super(adapter, itemView);
      // The same adapter the superclass keeps as productAdapter, held again under its own field.
      this.productAdapter2 = adapter;
      this.ratingBarContainer = (LinearLayout)itemView.findViewById(R.id.rating_bar_container);
      this.ratingBar = (ApptonizeRatingBar)itemView.findViewById(R.id.rating_bar);
      this.ratingCountLabel = (TextView)itemView.findViewById(R.id.number_of_ratings);
      this.brandLabel = (TextView)itemView.findViewById(R.id.brand);
      this.titleLabel = (TextView)itemView.findViewById(R.id.title);
      this.addToCartContainer = (FrameLayout)itemView.findViewById(R.id.add_to_cart_container);
      this.addToCartButton = (LinearLayout)itemView.findViewById(R.id.add_to_cart);
      TextView plusIcon = (TextView)itemView.findViewById(R.id.plus_icon);
      ImageView cartIcon = (ImageView)itemView.findViewById(R.id.cart_icon);
      this.addToCartProgress = (CircularProgressIndicator)itemView.findViewById(R.id.add_to_cart_progress_bar);
      cartIcon.setImageResource(AppUtils.getShoppingCartIcon());
      // Tints the cart container with the configured cart color. SRC_ATOP keeps the background's
      // shape and replaces its color.
      this.addToCartContainer.setBackgroundTintList(ColorStateList.valueOf(AppConfig.getCartButtonColor(this.addToCartContainer.getContext())));
      this.addToCartContainer.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
      this.addToCartContainer.setStateListAnimator(AnimatorInflater.loadStateListAnimator(this.addToCartContainer.getContext(), R.animator.button_state_list_anim_custom));
      this.ratingCountLabel.setTextColor(AppConfig.getRatingBarStarColor(this.ratingCountLabel.getContext()));
      this.titleLabel.setTypeface(FontLoader.loadTypeface(FontWeight.SEMI_BOLD, FontSize.SECOND));
      this.brandLabel.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR, FontSize.THIRD));
      this.ratingCountLabel.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR, FontSize.THIRD));
      // The superclass has already found originalPrice and price, so here only their fonts change,
      // to the smaller third size.
      this.originalPrice.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR, FontSize.THIRD));
      this.price.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR, FontSize.THIRD));
      // Taps anywhere on the cart container, not only on the inner button, go to ItemClickListener
      // with case 2.
      this.addToCartContainer.setOnClickListener(new ItemClickListener(this, 2));
   }

   @Override
   public final void bind(int position, int viewType) {
      // The base bind runs first and sets the image, prices, like button and badges for the same
      // position.
      super.bind(position, viewType);
      Product2 product = (Product2)this.productAdapter2.items.get(position);
      CartAdapter2.bindTitle(this.productAdapter2, position, this.titleLabel, product.getName());
      CartAdapter2.bindBrand(this.productAdapter2, position, this.brandLabel, product.getBrand());
      CartAdapter2.bindReviews(this.productAdapter2, this.ratingBarContainer, this.ratingBar, this.ratingCountLabel, product.getAverageRating(), product.getNumberOfRatings());
      // Outside lookbook mode the rating container is forced visible after bindReviews, overriding
      // whatever that call set. In lookbook mode its choice stands.
      if (!this.productAdapter2.showLookbook) {
         this.ratingBarContainer.setVisibility(0);
      }

      this.addToCartContainer.setVisibility(0);
      int visibility;
      // A row whose product id equals lastId hides the button (8, GONE) and shows the spinner (0);
      // every other row does the reverse. For example, with lastId 42 only product 42's row shows
      // the spinner. Both views are set on every bind, so a recycled holder does not keep the
      // previous row's state.
      if (this.productAdapter2.lastId == product.getId()) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      this.addToCartButton.setVisibility(visibility);
      if (this.productAdapter2.lastId == product.getId()) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      this.addToCartProgress.setVisibility(visibility);
   }
}
