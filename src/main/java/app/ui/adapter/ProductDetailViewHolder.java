/*
 * Binds one cart row for a product that may have selectable options: a nested RecyclerView with a
 * VariantAdapter lets the shopper pick options, and the chosen variant, when one is found, drives
 * the price, quantity controls and quantity warning. The constructor finds the views, sets fonts,
 * draws the strikethrough stroke on the original price and attaches the click, step and text
 * listeners. bindItem rebuilds the options adapter on every call, then hands price, quantity,
 * warning and backorder rendering to static helpers on ShoppingCartAdapter.
 */
package app.ui.adapter;

import app.click.ClickHandler;
import app.config.AppConfig;
import app.model.ProductVariant;
import app.productlist.VariantAdapter;
import app.util.AppUtils2;
import app.util.ShopUtils;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;

import nl.fentetia.R;
import nl.fentetia.app.model.Product;
import nl.fentetia.app.model.gson.startup.VisibilityMode;

import app.font.FontLoader;
import app.font.FontWeight;

import app.decoration.DividerItemDecoration;
import app.decoration.DividerStyle;

public final class ProductDetailViewHolder extends ProductViewHolder2 {

    public static final int DEFAULT_POSITION = 0;
    @NonNull
    public final ShoppingCartAdapter detailAdapter;
    @NonNull
    public final RecyclerView optionsRecyclerView;
    /**
     * Null until the first bindItem, then replaced with a new adapter on each bind.
     */
    @Nullable
    public VariantAdapter optionsAdapter;
    @NonNull
    public final TextView quantityErrorTitle;
    @NonNull
    public final TextView quantityTitle;
    @NonNull
    public final EditText quantityValue;
    @NonNull
    public final LinearLayout quantityContainer;
    @NonNull
    public final TextView originalPriceText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView minusIcon;
    @NonNull
    public final TextView plusIcon;

    public ProductDetailViewHolder(@NonNull final ShoppingCartAdapter detailAdapter,
                                   @NonNull final View itemView) {
        super(detailAdapter, itemView);
        this.detailAdapter = detailAdapter;
        optionsRecyclerView = itemView.findViewById(R.id.product_options_recyclerview);
        quantityErrorTitle = itemView.findViewById(R.id.quantity_error_title);
        quantityTitle = itemView.findViewById(R.id.quantity_title);
        quantityContainer = itemView.findViewById(R.id.quantity_container);
        minusIcon = itemView.findViewById(R.id.minus_icon);
        quantityValue = itemView.findViewById(R.id.quantity_value);
        plusIcon = itemView.findViewById(R.id.plus_icon);
        final LinearLayout priceContainer = itemView.findViewById(R.id.price_container);
        originalPriceText = itemView.findViewById(R.id.original_price);
        priceText = itemView.findViewById(R.id.price);
        noteText = itemView.findViewById(R.id.note);

        quantityTitle.setText(AppUtils2.getText(R.string.quantity));

        // strike through the original price
        originalPriceText.setTextColor(AppConfig.getOriginalPriceTextColor(originalPriceText.getContext()));
        // mutate gives this view its own copy of the background drawable, so setting the stroke
        // does not change other views built from the same drawable resource. The stroke takes the
        // original-price text color, and its width from the dimension resource is in pixels,
        // truncated to int.
        final GradientDrawable drawable = (GradientDrawable) originalPriceText.getBackground().mutate();
        int widthInDp = (int) originalPriceText.getResources().getDimension(R.dimen.price_strikethrough_size);
        drawable.setStroke(widthInDp, AppConfig.getOriginalPriceTextColor(originalPriceText.getContext()));
        nameText.setTypeface(FontLoader.load(FontWeight.REGULAR));
        brandText.setTypeface(FontLoader.load(FontWeight.REGULAR));
        quantityErrorTitle.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
        quantityTitle.setTypeface(FontLoader.load(FontWeight.REGULAR));
        quantityValue.setTypeface(FontLoader.load(FontWeight.REGULAR));
        originalPriceText.setTypeface(FontLoader.load(FontWeight.REGULAR));
        priceText.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
        // The second argument applies italic on top of the regular font.
        noteText.setTypeface(FontLoader.load(FontWeight.REGULAR), Typeface.ITALIC);

        // No item animator, so swapping in a new options adapter on each bind plays no change
        // animations.
        optionsRecyclerView.setItemAnimator(null);
        optionsRecyclerView.setLayoutManager(new LinearLayoutManager(optionsRecyclerView.getContext(), RecyclerView.VERTICAL, false));
        optionsRecyclerView.addItemDecoration(new DividerItemDecoration(optionsRecyclerView.getContext(), DividerStyle.DIVIDER_3.orientation, DividerStyle.DIVIDER_3.size, DividerStyle.DIVIDER_3.size));

        // Setup click listener
        itemView.setOnClickListener(new ClickHandler(this, 3, itemView));
        // Minus and plus share one listener class and are told apart by 0 and 1.
        minusIcon.setOnClickListener(new QuantityStepListener(this, 0));
        plusIcon.setOnClickListener(new QuantityStepListener(this, 1));
        quantityValue.addTextChangedListener(new QuantityTextWatcher(1, this));
    }

    @Override
    public final void bindItem(final int position) {
        super.bindItem(position);
        final Product cartItem = (Product) detailAdapter.items.get(position);

        // product with options, variants and quantity
        if (cartItem.getOptions() != null && !cartItem.getOptions().isEmpty() && cartItem.getVariants() != null && !cartItem.getVariants().isEmpty()) {
            // Only items with both options and variants get a working picker seeded with their
            // current selection and a CartRowOptionListener; the others get an empty adapter with
            // no listener, so the code below can use optionsAdapter without a null check.
            optionsAdapter = new VariantAdapter(detailAdapter.fragmentManager,
                    cartItem.getOptions(), cartItem.getVariants(), cartItem.getSelectedOptionsIds(),
                    2, new CartRowOptionListener(this, cartItem));
        } else {
            optionsAdapter = new VariantAdapter(detailAdapter.fragmentManager, new ArrayList<>(), new ArrayList<>(),
                    2, null);
        }
        optionsAdapter.setHasStableIds(true);
        optionsRecyclerView.setAdapter(optionsAdapter);

        // show or hide options
        if (cartItem.getOptions() != null && !cartItem.getOptions().isEmpty() && cartItem.getVariants() != null && !cartItem.getVariants().isEmpty() && (!ShopUtils.hasOnlySingleValueOptions(cartItem.getOptions(), cartItem.getVariants()) || AppConfig.getShowSingleVariant2() != VisibilityMode.HIDE)) {
            // Shown only when both lists are non-empty and either hasOnlySingleValueOptions is
            // false or the single-variant setting is not HIDE; a product for which it is true
            // stays hidden under HIDE.
            optionsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            optionsRecyclerView.setVisibility(View.GONE);
        }

        // Quantity title and controls are always shown for this row type.
        quantityTitle.setVisibility(View.VISIBLE);
        quantityContainer.setVisibility(View.VISIBLE);


        // get selected variant
        if (optionsAdapter.isSelectionValid()) {
            // A variant is looked up only when the selection is valid; when the selection is
            // invalid or no variant matches, bindPrice receives null in place of a variant.
            final ProductVariant variant = optionsAdapter.findVariant(optionsAdapter.selectedIds);
            if (variant != null) {
                ShoppingCartAdapter.bindPrice(detailAdapter, priceText, originalPriceText, cartItem, variant);
            } else {
                ShoppingCartAdapter.bindPrice(detailAdapter, priceText, originalPriceText, cartItem, null);
            }
        } else {
            ShoppingCartAdapter.bindPrice(detailAdapter, priceText, originalPriceText, cartItem, null);
        }

        // if product has options and variants and quantity, bind quantity based on variants
        if (cartItem.getOptions() != null && !cartItem.getOptions().isEmpty() && cartItem.getVariants() != null && !cartItem.getVariants().isEmpty()) {
            // With options and variants, the controls are bound against the selected variant, or
            // null, with the final flag true; otherwise the plain quantity binding is used.
            ShoppingCartAdapter.bindQuantityControls(detailAdapter, minusIcon, plusIcon, quantityValue, quantityErrorTitle, cartItem.getQuantity(), optionsAdapter.isSelectionValid() ? optionsAdapter.findVariant(optionsAdapter.selectedIds) : null, true);
        } else {
            ShoppingCartAdapter.bindQuantity(detailAdapter, minusIcon, plusIcon, quantityValue, quantityErrorTitle, cartItem.getQuantity());
        }

        // Handle quantity error
        final String error = ShoppingCartAdapter.getQuantityWarning(detailAdapter, optionsAdapter.isSelectionValid() ? optionsAdapter.findVariant(optionsAdapter.selectedIds) : null, cartItem.getQuantity());
        // The warning uses the same variant lookup as the quantity controls and goes to the error
        // title through setTextOrHide.
        ShoppingCartAdapter.setTextOrHide(detailAdapter, quantityErrorTitle, error);

        // bind backorder
        ShoppingCartAdapter.bindBackorderMessage(detailAdapter, noteText, cartItem);
    }

}
