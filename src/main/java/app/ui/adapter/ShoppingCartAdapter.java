/*
 * Shows the shopping cart as a list of Product rows, with a separate layout and holder for gift
 * items. The static helpers fill price, backorder note and quantity views from a product and its
 * variant, with AppConfig and guest state deciding what shows. Item ids hash product, selected
 * variant, selected options and gift flag, so one product in another configuration gets its own
 * id.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.Objects;

import java.util.ArrayList;

import app.config.AppConfig;
import cart.CartNavigationListener;
import app.model.ProductVariant;
import app.model.QuantityDiscount;
import nl.fentetia.R;
import nl.fentetia.app.model.Product;
import nl.fentetia.app.model.gson.startup.CartStockLevel;
import app.enumswitch.GuestPreferences;
import app.util.AppUtils2;
import app.util.DialogUtils;
import app.util.ViewInflater;

public final class ShoppingCartAdapter extends RecyclerView.Adapter {

    /**
     * Kept as passed in, not copied, so changes the caller makes show here; elements are cast to
     * Product.
     */
    public final ArrayList items;
    public final CartNavigationListener listener;
    public final FragmentManager fragmentManager;

    public ShoppingCartAdapter(
            FragmentManager fragmentManager,
            ArrayList items,
            CartNavigationListener listener
    ) {
        this.fragmentManager = fragmentManager;
        this.items = items;
        this.listener = listener;
    }

    // View type 1 is a gift row, 0 a regular product row
    @Override
    public int getItemViewType(int position) {
        return ((Product) items.get(position)).isGift() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: return new GiftHolder(
                this,ViewInflater.inflate(parent, R.layout.item_shopping_cart_gift, parent, false)
            );
            case 0: return new ProductDetailViewHolder(
                this, ViewInflater.inflate(parent, R.layout.item_shopping_cart , parent, false)
            );
            default: return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding switches on the view type again, so every non-gift row is cast to
        // ProductDetailViewHolder, matching case 0 in onCreateViewHolder.
        switch (getItemViewType(position)) {
            case 1: ((GiftHolder) holder).bindItem(position); break;
            default: ((ProductDetailViewHolder) holder).bindItem(position); break;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Clears any Glide load or image on holders that are ProductViewHolder2, so a recycled row
        // does not receive an image meant for its old item.
        if (holder instanceof ProductViewHolder2) {
            ProductViewHolder2 viewHolder = (ProductViewHolder2) holder;
            Glide.with(viewHolder.imageView.getContext()).clear(viewHolder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id stays the same only while these four fields do; picking another variant gives the
        // row a new id.
        return Objects.hash(
                ((Product) items.get(position)).getId(),
                ((Product) items.get(position)).getSelectedVariantId(),
                ((Product) items.get(position)).getSelectedOptionsIds(),
                ((Product) items.get(position)).isGift()
        );
    }

    public static String getItemImageUrl(ShoppingCartAdapter adapter, int position) {
        // Prefers the selected variant's image and falls back to the small product image when that
        // URL is null or blank, e.g. "  " falls back.
        String url = ((Product) adapter.items.get(position)).getSelectedVariantImgUrl();
        if (url == null || url.trim().isEmpty())
            url = ((Product) adapter.items.get(position)).getImgUrlSmall();
        return url;
    }

    public static void bindPrice(
        ShoppingCartAdapter adapter,
        TextView priceView,
        TextView originalPriceView,
        Product product,
        ProductVariant variant
    ) {
        double originalPriceRespectVat = 0.0;
        double priceRespectVat = 0.0;

        // Prices come from a quantity discount for the product's current quantity, else from the
        // variant, else from the product itself when there is no variant.
        QuantityDiscount quantityDiscount = null;
        if (variant != null) {
            quantityDiscount = variant.getQuantityDiscountByQty(product.getQuantity());
        }

        if (quantityDiscount != null) {
            originalPriceRespectVat = quantityDiscount.getOriginalPriceRespectVat();
            priceRespectVat = quantityDiscount.getPriceRespectVat();
        } else if (variant != null) {
            originalPriceRespectVat = variant.getOriginalPriceRespectVat();
            priceRespectVat = variant.getPriceRespectVat();
        } else {
            originalPriceRespectVat = product.getOriginalPriceRespectVat();
            priceRespectVat = product.getPriceRespectVat();
        }

        // An original price of exactly 0.0 means none, so its view hides; it also hides when
        // registered users see prices excluding VAT and the guest has no customer identity.
        boolean showOriginal = originalPriceRespectVat != 0.0;
        boolean hideOriginal = AppConfig.isRegisteredUsersExclVat() && !GuestPreferences.hasCustomerIdentity();

        originalPriceView.setVisibility(showOriginal && !hideOriginal ? View.VISIBLE : View.GONE);
        originalPriceView.setText(DialogUtils.formatCurrency(originalPriceRespectVat));

        priceView.setText(DialogUtils.formatCurrency(priceRespectVat));
    }

    public static void bindBackorderMessage(ShoppingCartAdapter adapter, TextView message, Product product) {
        // Hidden first, so a recycled row shows the message only when the checks below call for
        // it.
        message.setVisibility(View.GONE);

        // Only the CART_STOCK_3, CART_STOCK_4 and CART_STOCK_5 layouts show backorder notes, and
        // only for products that have variants.
        if (
             (AppConfig.getCartStockLayout() == CartStockLevel.CART_STOCK_3 || AppConfig.getCartStockLayout() == CartStockLevel.CART_STOCK_4 || AppConfig.getCartStockLayout() == CartStockLevel.CART_STOCK_5) &&
                product.getVariants() != null && !product.getVariants().isEmpty()
        ) {
            ProductVariant selectedVariant = null;
            for (ProductVariant variant : product.getVariants()) {
                if (variant.getId().equalsIgnoreCase(product.getSelectedVariantId())) {
                    selectedVariant = variant;
                    break;
                }
            }

            // The variant is matched by case-insensitive id; out of stock with backorder shows the
            // order note, while partial stock, e.g. 2 in stock for a quantity of 5, adds the stock
            // count only in CART_STOCK_5.
            if (selectedVariant != null && selectedVariant.getInStock() < 1 && selectedVariant.isBackorder()) {
                message.setVisibility(View.VISIBLE);
                message.setText(AppUtils2.getText(R.string.cart_we_will_order_one));
            } else if (selectedVariant != null && selectedVariant.getInStock() < product.getQuantity() && selectedVariant.isBackorder()) {
                if (AppConfig.getCartStockLayout() == CartStockLevel.CART_STOCK_5) {
                    message.setVisibility(View.VISIBLE);
                    message.setText(String.format("%s " + AppUtils2.getText(R.string.cart_stock_value), AppUtils2.getText(R.string.cart_we_will_order_one), selectedVariant.getInStock()));
                }
            }
        }
    }

    public static void bindQuantity(
        ShoppingCartAdapter adapter,
        TextView minus,
        TextView plus,
        EditText quantity,
        TextView quantityWarning,
        int qty
    ) {
        // Ignores variant limits: minus is active only above 1, plus always, and the field stays
        // editable.
        quantity.setText(String.valueOf(qty));
        applyTextColor(minus, qty > 1);
        applyTextColor(plus, true);
        setQuantityEditable(quantity, true);
        quantityWarning.setVisibility(View.GONE);
    }

    public static void bindQuantityControls(
        ShoppingCartAdapter adapter,
        TextView minus,
        TextView plus,
        EditText quantity,
        TextView quantityWarning,
        int qty,
        ProductVariant variant,
        boolean setText
    ) {
        if (setText)
            quantity.setText(String.valueOf(qty));

        // Without a variant there are no limits to check against, so both controls and the field
        // are disabled.
        if (variant == null) {
            applyTextColor(minus, false);
            applyTextColor(plus, false);
            setQuantityEditable(quantity, false);
        } else {
            // Minus is active above the minimum; plus is active below the maximum for backorder
            // variants, else below the lesser of stock and maximum, e.g. stock 3, max 10, quantity
            // 3 disables plus.
            applyTextColor(minus, qty > variant.getMinOrderAmount());
            applyTextColor(plus,
                (variant.getMaxOrderAmount() > qty && variant.isBackorder()) ||
                (Math.min(variant.getInStock(), variant.getMaxOrderAmount()) > qty && !variant.isBackorder())
            );
            // The field stays editable while either control could still change the quantity.
            setQuantityEditable(quantity, 
                qty > variant.getMinOrderAmount() ||
                (variant.getMaxOrderAmount() > qty && variant.isBackorder()) ||
                (Math.min(variant.getInStock(), variant.getMaxOrderAmount()) > qty && !variant.isBackorder())
            );
        }
        quantityWarning.setVisibility(View.GONE);
    }

    /**
     * Only the text color changes, from the configured regular icon color when enabled to
     * iconTintNotActive otherwise; the view's click handling is left untouched.
     */
    public static void applyTextColor(TextView textView, boolean enabled) {
        textView.setTextColor(enabled
            ? AppConfig.getRegularIconsColor(textView.getContext())
            : ContextCompat.getColor(textView.getContext(), R.color.iconTintNotActive)
        );
    }

    public static void setTextOrHide(ShoppingCartAdapter adapter, TextView view, String text) {
        // A null text hides the view, while an empty string still shows it.
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public static String getQuantityWarning(ShoppingCartAdapter adapter, ProductVariant productVariant, int quantity) {
        if (productVariant != null) {
            // Over the limit means above the maximum for backorder variants, or above the lesser
            // of stock and maximum otherwise; the maximum message comes first, then a stock
            // message, e.g. stock 2, max 10, quantity 4 gives the formatted stock message.
            if ((productVariant.getMaxOrderAmount() < quantity && productVariant.isBackorder()) ||
                (Math.min(productVariant.getInStock(), productVariant.getMaxOrderAmount()) < quantity && !productVariant.isBackorder())) {
                if (productVariant.getMaxOrderAmount() < quantity) {
                    return String.format(AppUtils2.getText(R.string.max_order_amount), productVariant.getMaxOrderAmount());
                } else if (productVariant.getInStock() == 1) {
                    return AppUtils2.getText(R.string.only_1_item_in_stock);
                } else if (productVariant.getInStock() > 1) {
                    return String.format(AppUtils2.getText(R.string.only_items_in_stock_formatted), productVariant.getInStock());
                }
            }
            // A quantity below the minimum gives the minimum-order message; no variant, or a
            // quantity within every limit, gives null.
            if (productVariant.getMinOrderAmount() > quantity) {
                return productVariant.getMinOrderAmount() > quantity
                        ? String.format(AppUtils2.getText(R.string.min_order_amount), productVariant.getMinOrderAmount())
                        : null;
            }
        }
        return null;
    }

    /**
     * Disabling removes the key listener and input type and makes the field unfocusable, so it
     * shows the quantity without taking input; enabling restores focus and numeric input.
     */
    public static void setQuantityEditable(EditText editText, boolean enabled) {
        editText.setFocusable(enabled);
        editText.setFocusableInTouchMode(enabled);
        editText.setCursorVisible(enabled);
        editText.setClickable(enabled);

        if (enabled) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            editText.setKeyListener(null);
            editText.setInputType(InputType.TYPE_NULL);
        }
    }

}
