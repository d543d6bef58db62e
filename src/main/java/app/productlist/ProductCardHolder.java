/*
 * Shared base for product cards: the constructor finds the card's views and styles them once from
 * the adapter's list style and app config (image ratio, container width, text alignment, fonts,
 * strikethrough colour, click handlers), and bind fills them for one product. Bind starts a Glide
 * load of the style's image URL, tinting out-of-stock images in all but two styles, then sets the
 * like icon from the adapter's favourites store, the prices, the label and sale badges and the
 * title. The three subclasses call super.bind first and then adjust their own views.
 */
package app.productlist;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.click.ClickHandler;

import app.home.adapter.ClickDispatcher;

import app.ui.adapter.ImageLoadListener2;

import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.UriUtils;

import app.util2.AppDataStore;

import app.config.AppConfig;

import app.model.Product2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;



import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.ProductPageType;
import nl.fentetia.app.model.gson.startup.StyleParser;

import app.enumswitch.GuestPreferences;

import app.filter.OutOfStockFilter;

import app.font.FontLoader;
import app.font.FontWeight;


import app.image.ScaledImageTarget;



public abstract class ProductCardHolder extends RecyclerView.ViewHolder
{
    /**
     * Matches the card view type 0 that ProductAdapter returns for non-null entries.
     */
    public static final int DEFAULT_VIEW_TYPE = 0;

    public final ProductAdapter adapter;
    public final ImageView imageView;
    public final TextView firstBadge;
    public final TextView secondBadge;
    public final ImageButton likeButton;
    public final TextView titleView;
    public final TextView originalPriceView;
    public final TextView priceView;

    public ProductCardHolder(ProductAdapter adapter, View itemView)
    {
        super(itemView);

        this.adapter = adapter;

        ConstraintLayout imageViewContainer = itemView.findViewById(R.id.image_container);
        imageView = itemView.findViewById(R.id.image);
        firstBadge = itemView.findViewById(R.id.first_badge);
        secondBadge = itemView.findViewById(R.id.second_badge);
        likeButton = itemView.findViewById(R.id.like_icon);
        titleView = itemView.findViewById(R.id.title);
        LinearLayout priceContainer = itemView.findViewById(R.id.price_container);
        originalPriceView = itemView.findViewById(R.id.original_price);
        priceView = itemView.findViewById(R.id.price);

        // The ratio string comes from the adapter's transitionGroup field and is applied to the
        // image inside its container.
        ConstraintSet builder = new ConstraintSet();
        builder.clone(imageViewContainer);
        builder.setDimensionRatio(R.id.image, adapter.transitionGroup);
        builder.applyTo(imageViewContainer);

        originalPriceView.setTextColor(AppConfig.getOriginalPriceTextColor(originalPriceView.getContext()));

        // mutate() gives this view its own copy of the background, so changing its stroke does not
        // recolour other views using the same drawable; the cast needs the background to be a
        // GradientDrawable.
        Drawable bg = originalPriceView.getBackground();
        GradientDrawable drawable = (GradientDrawable)bg.mutate();
        drawable.setStroke((int)originalPriceView.getResources().getDimension(R.dimen.price_strikethrough_size),
                AppConfig.getOriginalPriceTextColor(originalPriceView.getContext()));

        ProductListStyle listStyle = adapter.listStyle;

        // FEATURED_PRODUCT_3 gets a 220dp image and start-aligned title and price (bias 0); every
        // other style is centred (bias 0.5).
        if(listStyle == ProductListStyle.FEATURED_PRODUCT_3)
        {
            imageViewContainer.getLayoutParams().width = (int) AppDataStore.dpToPx(220F);
            ConstraintSet constraints = new ConstraintSet();

            constraints.clone(imageViewContainer);
            constraints.getConstraint(R.id.title).layout.horizontalBias = 0F;
            constraints.getConstraint(R.id.price_container).layout.horizontalBias = 0F;
            constraints.applyTo(imageViewContainer);

            titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        else
        {
            // FEATURED_PRODUCT_8 keeps the width from its layout; other styles get 150dp.
            if(listStyle != ProductListStyle.FEATURED_PRODUCT_8)
                imageViewContainer.getLayoutParams().width = (int)AppDataStore.dpToPx(150F);

            // This check runs after the 150dp one, so for recommendations on the PRODUCT_PAGE_9
            // layout the width ends up 220dp.
            if(listStyle == ProductListStyle.RECOMMENDATION &&
                    AppConfig.getProductPageLayout() == ProductPageType.PRODUCT_PAGE_9)
                imageViewContainer.getLayoutParams().width = (int)AppDataStore.dpToPx(220F);

            ConstraintSet constraints = new ConstraintSet();

            constraints.clone(imageViewContainer);
            constraints.getConstraint(R.id.title).layout.horizontalBias = 0.5F;
            constraints.getConstraint(R.id.price_container).layout.horizontalBias = 0.5F;
            constraints.applyTo(imageViewContainer);

            titleView.setGravity(Gravity.CENTER);
        }

        // INVISIBLE rather than GONE keeps the button's space, so the card's layout is the same
        // either way.
        likeButton.setVisibility(adapter.showLikeButton ? View.VISIBLE : View.INVISIBLE);

        firstBadge.setTypeface(FontLoader.load(FontWeight.REGULAR));
        secondBadge.setTypeface(FontLoader.load(FontWeight.REGULAR));
        titleView.setTypeface(FontLoader.load(FontWeight.REGULAR));
        originalPriceView.setTypeface(FontLoader.load(FontWeight.REGULAR));
        priceView.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));

        // Both listeners are set once in the constructor and hold this holder, so they are not
        // replaced on each bind.
        likeButton.setOnClickListener(new ClickDispatcher(11, this));

        itemView.setOnClickListener(new ClickHandler(this, 5, itemView));
    }

    public void bind(int position)
    {
        ProductAdapter adapter = this.adapter;
        Product2 product = (Product2)adapter.products.get(position);
        // The transition name is always built from the product's full-size URL, whichever URL this
        // style loads.
        String transitionName = UriUtils.toTransitionName(product.getImgUrl());
        ImageView imageView = this.imageView;
        imageView.setTransitionName(transitionName);

        RequestBuilder glideRequest =
                (RequestBuilder)Glide.with(imageView.getContext()).load(ProductAdapter.getProductImageUrl(adapter, position))
                .dontAnimate();

        Context context = imageView.getContext();

        // Out of stock means the startup setting to blur such images is on, the product has
        // variants, their total stock is zero or less and backorder is off; a product with no
        // variant data is never treated as out of stock.
        boolean outOfStock = AppDataStore.getStartupSettings().getHomePage().isBlurImagesWhenNotInStock() &&
                product.getAllVariants() != null && product.getAllVariants().getTotalStock() <= 0 &&
                !product.getAllVariants().isBackorder();
        BaseRequestOptions options = (RequestOptions)((RequestOptions)new RequestOptions().dontAnimate()).diskCacheStrategy(DiskCacheStrategy.ALL);

        // out-of-stock products get a colour filter, except in the recommendation and recently viewed lists
        glideRequest = glideRequest.apply(outOfStock && adapter.listStyle != ProductListStyle.RECOMMENDATION &&
                adapter.listStyle != ProductListStyle.RECENTLY_VIEWED ?
                        (RequestOptions)options.transform(new OutOfStockFilter(ContextCompat.getColor(context, R.color.productImgOutOfStockFilter))) :
                        options).
                listener(new ImageLoadListener2(this, position, 4));
        // The target scales the image with the scale type derived from the adapter's image
        // resizing setting.
        glideRequest.into(new ScaledImageTarget(imageView,
                StyleParser.convertImageResizingToScaleType(adapter.imageResizing)));

        // The icon is set on every bind so a recycled card never keeps the heart of the product it
        // showed before.
        if(adapter.likeStore.isFavourite(product.getId()))
            likeButton.setImageResource(AppUtils.getHeartLikedIcon());
        else
            likeButton.setImageResource(AppUtils.getHeartEmptyIcon());

        // Shown only when the original price is non-zero and either isRegisteredUsersExclVat is
        // off or GuestPreferences has a customer identity; the text is still set when hidden.
        int visibility =
                product.getOriginalPriceRespectVat() != 0.0D &&
                        (!AppConfig.isRegisteredUsersExclVat() || GuestPreferences.hasCustomerIdentity()) ?
                        View.VISIBLE : View.GONE;
        originalPriceView.setVisibility(visibility);
        originalPriceView.setText(DialogUtils.formatCurrency(product.getOriginalPriceRespectVat()));

        String price;

        price = DialogUtils.formatCurrency(product.getPriceRespectVat());
        priceView.setText(price);

        ProductListStyle listStyle = adapter.listStyle;

        // The label badge is hidden when the label is blank or the list is a recommendation or
        // recently-viewed list.
        visibility = product.getProductLabelName() == null || product.getProductLabelName().trim().isEmpty() ||
                listStyle == ProductListStyle.RECOMMENDATION || listStyle == ProductListStyle.RECENTLY_VIEWED ?
                        View.GONE : View.VISIBLE;
        firstBadge.setVisibility(visibility);
        firstBadge.setText(product.getProductLabelName());
        firstBadge.setBackgroundColor(product.getProductLabelColorInt(firstBadge.getContext()));

        // the sale badge goes second when the first one shows the product label
        if(product.getProductLabelName() != null && !product.getProductLabelName().trim().isEmpty() &&
                listStyle != ProductListStyle.RECOMMENDATION && listStyle != ProductListStyle.RECENTLY_VIEWED)
        {
            // Example: a product labelled "New" in a FEATURED_PRODUCT_2 list and on sale shows
            // "New" in the first badge and its discount in the second.
            secondBadge.setVisibility(adapter.showSaleBadge && product.isSale(15.0D) ? View.VISIBLE : View.GONE);
            secondBadge.setText(DialogUtils.formatPercent(product.getDiscountPercentage()));
            secondBadge.setBackgroundColor(AppConfig.getSaleLabelColor(secondBadge.getContext()));
        }
        else
        {
            // This overrides the label visibility set above, so the first badge carries only the
            // sale percentage: with no label and showSaleBadge on, a product passing isSale(15.0D)
            // shows its discount here and the second badge stays hidden.
            firstBadge.setVisibility(adapter.showSaleBadge && product.isSale(15.0D) ? View.VISIBLE : View.GONE);
            firstBadge.setText(DialogUtils.formatPercent(product.getDiscountPercentage()));
            firstBadge.setBackgroundColor(AppConfig.getSaleLabelColor(firstBadge.getContext()));
            secondBadge.setVisibility(View.GONE);
        }

        String name = product.getName();
        titleView.setText(name);
    }
}
