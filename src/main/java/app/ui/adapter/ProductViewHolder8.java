/*
 * Base holder for a product tile in the overview list; subclasses such as the rating variant
 * override bind and call it first. The constructor finds the shared views and applies the image
 * ratio and price styling from the startup settings and AppConfig. It also sends like-button taps
 * and whole-row taps to their handlers. bind(position, viewType) reads the Product2 at that
 * position from the adapter, loads its image with Glide, and fills the prices and the like state.
 * It then chooses the badge contents by lookbook mode and viewType.
 */
package app.ui.adapter;

import androidx.constraintlayout.widget.ConstraintSet;
import adapter.CartAdapter2;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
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
import app.ui2.ProductsOverviewFragment;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.UriUtils;
import app.util2.AppDataStore;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.OverviewStyle;
import nl.fentetia.app.model.gson.startup.StyleParser;

public abstract class ProductViewHolder8 extends RecyclerView.ViewHolder {
   public static final int DEFAULT_VIEW_TYPE = 0;
   public final ImageView image;
   public final TextView firstBadge;
   public final TextView secondBadge;
   public final ImageView data01Image;
   public final ImageButton likeButton;
   public final LinearLayout priceContainer;
   public final TextView originalPrice;
   public final TextView price;
   /**
    * The owning adapter; bind reads items, showLookbook and callbacks from it.
    */
   public final CartAdapter2 productAdapter;

   public ProductViewHolder8(CartAdapter2 adapter, View itemView) {
      super(itemView);
      this.productAdapter = adapter;
      ConstraintLayout imageContainer = (ConstraintLayout)itemView.findViewById(R.id.image_container);
      this.image = (ImageView)itemView.findViewById(R.id.image);
      this.firstBadge = (TextView)itemView.findViewById(R.id.first_badge);
      this.secondBadge = (TextView)itemView.findViewById(R.id.second_badge);
      this.data01Image = (ImageView)itemView.findViewById(R.id.data01_image);
      this.likeButton = (ImageButton)itemView.findViewById(R.id.like_icon);
      this.priceContainer = (LinearLayout)itemView.findViewById(R.id.price_container);
      this.originalPrice = (TextView)itemView.findViewById(R.id.original_price);
      this.price = (TextView)itemView.findViewById(R.id.price);
      ConstraintSet constraintSet = new ConstraintSet();
      constraintSet.clone(imageContainer);
      // ConstraintSet copies the container's constraints, sets the image to the overview page's
      // ratio, and writes them back.
      constraintSet.setDimensionRatio(R.id.image, AppDataStore.getStartupSettings().getOverviewPage().getImageRatioFormatted());
      constraintSet.applyTo(imageContainer);
      this.originalPrice.setTextColor(AppConfig.getOriginalPriceTextColor(this.originalPrice.getContext()));
      // mutate() gives this view its own background state, so the stroke set next does not change
      // other views built from the same drawable. The cast requires the layout's background to be
      // a GradientDrawable.
      Drawable background = this.originalPrice.getBackground().mutate();
      ((GradientDrawable)background).setStroke((int)this.originalPrice.getResources().getDimension(R.dimen.price_strikethrough_size), AppConfig.getOriginalPriceTextColor(this.originalPrice.getContext()));
      this.firstBadge.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR));
      this.secondBadge.setTypeface(FontLoader.loadTypeface(FontWeight.REGULAR));
      this.likeButton.setOnClickListener(new ItemClickListener(this, 3));
      // Taps on the whole tile go to ClickHandler with case 2 and the item view.
      itemView.setOnClickListener(new ClickHandler(this, 2, itemView));
   }

   public void bind(int position, int viewType) {
      Product2 product = (Product2)this.productAdapter.items.get(position);
      String transitionName = UriUtils.toTransitionName(product.getImgUrl());
      this.image.setTransitionName(transitionName);
      RequestBuilder request = (RequestBuilder)Glide.with(this.image.getContext()).load(CartAdapter2.imageUrlAt(this.productAdapter, position)).dontAnimate();
      Context context = this.image.getContext();
      boolean blurImage;
      // Blurs only when the setting is on, the product has variant data, the total stock is 0 or
      // below, and backorder is off. For example, stock 0 without backorder blurs, while stock 0
      // with backorder does not. Null variants never blur.
      if (AppDataStore.getStartupSettings().getOverviewPage().isBlurImagesWhenNotInStock() && product.getAllVariants() != null && product.getAllVariants().getTotalStock() <= 0 && !product.getAllVariants().isBackorder()) {
         blurImage = true;
      } else {
         blurImage = false;
      }

      request = (RequestBuilder)request.apply(CartAdapter2.buildImageOptions(this.productAdapter, context, blurImage));
      // The listener gets this holder and the position, with case 1.
      request = request.listener(new ImageLoadListener2(this, position, 1));
      request.into(new ScaledImageTarget(this.image, StyleParser.convertImageResizingToScaleType(AppDataStore.getStartupSettings().getOverviewPage().getImageResizing())));
      int priceVisibility;
      // The struck-through original price is hidden (8) when it is 0.0, or when registered users
      // see prices without VAT and no customer identity is set. Its text is still set while it is
      // hidden.
      if (product.getOriginalPriceRespectVat() == 0.0 || AppConfig.isRegisteredUsersExclVat() && !GuestPreferences.hasCustomerIdentity()) {
         priceVisibility = 8;
      } else {
         priceVisibility = 0;
      }

      this.originalPrice.setVisibility(priceVisibility);
      this.originalPrice.setText(DialogUtils.formatCurrency(product.getOriginalPriceRespectVat()));
      String priceText = DialogUtils.formatCurrency(product.getPriceRespectVat());
      this.price.setText(priceText);
      byte likeVisibility;
      // When wishlist adding is off, the button is INVISIBLE (4) rather than GONE, so it keeps its
      // space and the layout does not shift.
      if (AppConfig.isAddToWishlist2()) {
         likeVisibility = 0;
      } else {
         likeVisibility = 4;
      }

      this.likeButton.setVisibility(likeVisibility);
      long productId = product.getId();
      // A filled heart appears when the fragment's cart contains this product id. The cast
      // requires the adapter's callbacks to be a ProductsOverviewFragment.
      if (((ProductsOverviewFragment)this.productAdapter.callbacks).cart.containsProduct(productId)) {
         this.likeButton.setImageResource(AppUtils.getHeartLikedIcon());
      } else {
         this.likeButton.setImageResource(AppUtils.getHeartEmptyIcon());
      }

      boolean showLookbook = this.productAdapter.showLookbook;
      if (showLookbook) {
         this.firstBadge.setVisibility(8);
         this.secondBadge.setVisibility(8);
      } else if (viewType == OverviewStyle.OVERVIEW_IMAGELEFT_2.viewType()) {
         int saleVisibility;
         if (AppConfig.isShowSaleLabel2() && product.isSale(0.0)) {
            saleVisibility = 0;
         } else {
            saleVisibility = 8;
         }

         this.firstBadge.setVisibility(saleVisibility);
         this.firstBadge.setText(DialogUtils.formatPercent(product.getDiscountPercentage()));
         int labelVisibility;
         if (product.getProductLabelName() != null && !product.getProductLabelName().trim().isEmpty()) {
            labelVisibility = 0;
         } else {
            labelVisibility = 8;
         }

         this.secondBadge.setVisibility(labelVisibility);
         this.secondBadge.setText(product.getProductLabelName());
         this.secondBadge.setBackgroundColor(product.getProductLabelColorInt(this.secondBadge.getContext()));
      } else {
         int labelVisibility;
         if (product.getProductLabelName() != null && !product.getProductLabelName().trim().isEmpty()) {
            labelVisibility = 0;
         } else {
            labelVisibility = 8;
         }

         this.firstBadge.setVisibility(labelVisibility);
         this.firstBadge.setText(product.getProductLabelName());
         this.firstBadge.setBackgroundColor(product.getProductLabelColorInt(this.firstBadge.getContext()));
         if (product.getProductLabelName() != null && !product.getProductLabelName().trim().isEmpty()) {
            // the label takes the first badge, so the sale badge moves to the second one
            int saleVisibility;
            // isSale receives 0.0 in the OVERVIEW_2_ROW_6 style and 15.0 in every other style that
            // reaches this branch.
            if (AppConfig.isShowSaleLabel2() && product.isSale(viewType != OverviewStyle.OVERVIEW_2_ROW_6.viewType() ? 15.0 : 0.0)) {
               saleVisibility = 0;
            } else {
               saleVisibility = 8;
            }

            this.secondBadge.setVisibility(saleVisibility);
            this.secondBadge.setText(DialogUtils.formatPercent(product.getDiscountPercentage()));
            this.secondBadge.setBackgroundColor(AppConfig.getSaleLabelColor(this.secondBadge.getContext()));
         } else {
            // With no label, the sale badge takes the first slot and the second badge is hidden.
            int saleVisibility;
            if (AppConfig.isShowSaleLabel2() && product.isSale(viewType != OverviewStyle.OVERVIEW_2_ROW_6.viewType() ? 15.0 : 0.0)) {
               saleVisibility = 0;
            } else {
               saleVisibility = 8;
            }

            this.firstBadge.setVisibility(saleVisibility);
            this.firstBadge.setText(DialogUtils.formatPercent(product.getDiscountPercentage()));
            this.firstBadge.setBackgroundColor(AppConfig.getSaleLabelColor(this.firstBadge.getContext()));
            this.secondBadge.setVisibility(8);
         }
      }

      // The data01 image appears only outside lookbook mode and when the extra data has a
      // non-blank data1. Glide loads it with full disk caching, no transform and no animation.
      // Otherwise the image is GONE.
      if (!showLookbook && product.getExtraData() != null && product.getExtraData().getData1() != null && !product.getExtraData().getData1().trim().isEmpty()) {
         this.data01Image.setVisibility(0);
         Glide.with(this.data01Image.getContext()).load(product.getExtraData().getData1()).apply(((RequestOptions)((RequestOptions)new RequestOptions().dontTransform()).dontAnimate()).diskCacheStrategy(DiskCacheStrategy.ALL)).into(this.data01Image);
      } else {
         this.data01Image.setVisibility(8);
      }

   }
}
