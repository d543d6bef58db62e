/*
 * Base holder for one product in the wishlist. The constructor finds the views and sizes the image
 * to the wishlist page's ratio. It also styles the prices and fonts and wires row taps and the
 * delete icon. bind reads the Product2 at the position from wishlistAdapter, loads the small
 * image, and fills the name, brand and prices. For the WISHLISTPAGE_8 layout it then adjusts the
 * original price and the buttons by the adapter's span count.
 */
package app.ui.adapter;

import androidx.constraintlayout.widget.ConstraintSet;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import androidx.recyclerview.widget.RecyclerView;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.click.ClickHandler;
import app.config.AppConfig;
import app.enumswitch.GuestPreferences;
import app.font.FontLoader;
import app.font.FontWeight;
import app.image.ScaledImageTarget;
import app.model.Product2;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.UriUtils;
import app.util2.AppDataStore;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.StyleParser;
import nl.fentetia.app.model.gson.startup.WishlistPageLayout;

public abstract class WishlistItemViewHolder extends RecyclerView.ViewHolder {
   public static final int DEFAULT_VIEW_TYPE = 0;
   /**
    * bind reads items and spanCount from it.
    */
   public final WishlistAdapter wishlistAdapter;
   /** wishlistAdapter under the name ClickHandler's row click reads it by. */
   public final WishlistAdapter adapter;
   public final ImageView image;
   public final TextView productName;
   public final TextView brandLabel;
   public final ConstraintLayout buttonsContainer;
   public final TextView originalPrice;
   public final TextView price;

   public WishlistItemViewHolder(WishlistAdapter adapter, View itemView) {
      super(itemView);
      this.wishlistAdapter = adapter;
      this.adapter = adapter;
      this.image = (ImageView)itemView.findViewById(R.id.image);
      ConstraintLayout imageContainer = (ConstraintLayout)itemView.findViewById(R.id.image_container);
      this.productName = (TextView)itemView.findViewById(R.id.product_name);
      this.brandLabel = (TextView)itemView.findViewById(R.id.brand);
      // Kept only as a local; its taps go to ItemClickListener with case 10.
      ImageButton deleteButton = (ImageButton)itemView.findViewById(R.id.delete_icon);
      this.buttonsContainer = (ConstraintLayout)itemView.findViewById(R.id.buttons_container);
      LinearLayout priceContainer = (LinearLayout)itemView.findViewById(R.id.price_container);
      this.originalPrice = (TextView)itemView.findViewById(R.id.original_price);
      this.price = (TextView)itemView.findViewById(R.id.price);
      deleteButton.setImageResource(AppUtils.getCancelIcon());
      ConstraintSet constraintSet = new ConstraintSet();
      constraintSet.clone(imageContainer);
      constraintSet.setDimensionRatio(R.id.image, AppDataStore.getStartupSettings().getWishlistPage().getImageRatioFormatted());
      constraintSet.applyTo(imageContainer);
      this.originalPrice.setTextColor(AppConfig.getOriginalPriceTextColor(this.originalPrice.getContext()));
      // Same as for the product tiles: mutate() keeps the stroke change on this view alone, and
      // the background must be a GradientDrawable.
      Drawable background = this.originalPrice.getBackground().mutate();
      ((GradientDrawable)background).setStroke((int)this.originalPrice.getResources().getDimension(R.dimen.price_strikethrough_size), AppConfig.getOriginalPriceTextColor(this.originalPrice.getContext()));
      this.productName.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR));
      this.brandLabel.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR));
      this.originalPrice.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR));
      this.price.setTypeface(FontLoader.loadTypeface(FontWeight.SEMI_BOLD));
      itemView.setOnClickListener(new ClickHandler(this, 4, itemView));
      deleteButton.setOnClickListener(new ItemClickListener(this, 10));
   }

   public void bind(int position) {
      Product2 product = (Product2)this.wishlistAdapter.items.get(position);
      String transitionName = UriUtils.toTransitionName(product.getImgUrl());
      this.image.setTransitionName(transitionName);
      // Loads the product's small image URL with full disk caching and no animation. The listener
      // gets this holder, the position and case 3.
      RequestBuilder request = ((RequestBuilder)Glide.with(this.image.getContext()).load(((Product2)this.wishlistAdapter.items.get(position)).getImgUrlSmall()).dontAnimate()).apply((RequestOptions)((RequestOptions)new RequestOptions().dontAnimate()).diskCacheStrategy(DiskCacheStrategy.ALL)).listener(new ImageLoadListener2(this, position, 3));
      request.into(new ScaledImageTarget(this.image, StyleParser.convertImageResizingToScaleType(AppDataStore.getStartupSettings().getWishlistPage().getImageResizing())));
      this.productName.setText(product.getName());
      int visibility;
      // The brand shows only when the page setting is on and the brand is non-blank. Its text is
      // updated only in that case, and otherwise the label is GONE.
      if (AppDataStore.getStartupSettings().getWishlistPage().isShowBrandName() && product.getBrand() != null && !product.getBrand().trim().isEmpty()) {
         this.brandLabel.setText(product.getBrand());
         visibility = 0;
      } else {
         visibility = 8;
      }

      this.brandLabel.setVisibility(visibility);
      double originalPriceValue = product.getOriginalPriceRespectVat();
      // Shown only for a non-zero original price, and, when registered users see prices without
      // VAT, only once a customer identity is set.
      if (originalPriceValue != 0.0 && (!AppConfig.isRegisteredUsersExclVat() || GuestPreferences.hasCustomerIdentity())) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      this.originalPrice.setVisibility(visibility);
      this.originalPrice.setText(DialogUtils.formatCurrency(product.getOriginalPriceRespectVat()));
      String priceText = DialogUtils.formatCurrency(product.getPriceRespectVat());
      this.price.setText(priceText);
      // With two columns the original price is forced GONE and the buttons become INVISIBLE,
      // keeping their space. With any other span count the price keeps the visibility chosen above
      // and the buttons are shown. For example, spanCount 2 hides the original price even for a
      // discounted product. Other layouts leave the buttons container untouched.
      if (AppConfig.getWishlistPageLayout() == WishlistPageLayout.WISHLISTPAGE_8) {
         int spanCount = this.wishlistAdapter.spanCount;
         if (spanCount == 2) {
            visibility = 8;
         } else {
            visibility = this.originalPrice.getVisibility();
         }

         this.originalPrice.setVisibility(visibility);
         if (spanCount == 2) {
            visibility = 4;
         } else {
            visibility = 0;
         }

         this.buttonsContainer.setVisibility(visibility);
      }

   }
}
