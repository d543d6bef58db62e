/*
 * Binds a list of Product entries into order-overview rows. onCreateViewHolder inflates
 * item_order_overview into an OrderItemViewHolder, and onBindViewHolder fills the image, name,
 * quantity, option values and price. onViewRecycled cancels the image load. Binding reads the list
 * through the holder's adapter field, so items is the one source for both counting and binding.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import app.config.AppConfig;
import app.enumswitch.GuestPreferences;
import app.image.ScaledImageTarget;
import app.util.AppUtils2;
import app.util.DialogUtils;
import app.util.ViewInflater;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import nl.fentetia.R;
import nl.fentetia.app.model.Product;

public final class OrderOverviewAdapter2 extends RecyclerView.Adapter {
    public final ArrayList items;

    public OrderOverviewAdapter2(ArrayList items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        ArrayList it = this.items;
        // A null list counts as empty instead of throwing.
        if (it == null) return 0;
        return it.size();
    }

    @Override
    public long getItemId(int idx) {
        // Combines product id, selected variant, selected option ids and gift flag. The same
        // product with other options, or ordered as a gift, therefore hashes differently.
        return java.util.Objects.hash(((Product) this.items.get(idx)).getId(), ((Product) this.items.get(idx)).getSelectedVariantId(), ((Product) this.items.get(idx)).getSelectedOptionsIds(), ((Product) this.items.get(idx)).isGift());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderItemViewHolder(this, ViewInflater.inflate(parent, R.layout.item_order_overview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OrderItemViewHolder holder = (OrderItemViewHolder) viewHolder;
        Product item = (Product) holder.adapter.items.get(position);
        String imageUrl = item.getSelectedVariantImgUrl();
        // A null or whitespace-only variant image falls back to the product's small image.
        if (imageUrl == null || imageUrl.trim().isEmpty()) {
            imageUrl = item.getImgUrlSmall();
        }
        ImageView image = holder.image;
        // Caches on disk with DiskCacheStrategy.ALL and turns off transforms and animation.
        // ScaledImageTarget then places the result with FIT_CENTER.
        RequestBuilder requestBuilder = ((RequestBuilder) Glide.with(image.getContext()).load(imageUrl).dontAnimate())
                .apply(((RequestOptions) ((RequestOptions) new RequestOptions().dontTransform()).dontAnimate()).diskCacheStrategy(DiskCacheStrategy.ALL));
        requestBuilder.into(new ScaledImageTarget(image, ImageView.ScaleType.FIT_CENTER));
        holder.productName.setText(item.getName());
        // Gives the order_qty text, a space, then the quantity, for example that label followed by
        // 3.
        String qty = String.format(DialogUtils.defaultLocale(), "%s %d", AppUtils2.getText(R.string.order_qty), item.getQuantity());
        holder.quantityText.setText(qty);
        // The options line is hidden (8 = GONE) when there are no values, or when the only value
        // is "default", ignoring case and padding. For example, ["Red", "XL"] shows "Red, XL", but
        // [" Default "] hides the line.
        if (!item.getSelectedOptionsValues().isEmpty() && (item.getSelectedOptionsValues().size() != 1 || !((String) item.getSelectedOptionsValues().get(0)).trim().equalsIgnoreCase("default"))) {
            String joined = TextUtils.join(", ", item.getSelectedOptionsValues());
            holder.variantText.setText(joined);
            holder.variantText.setVisibility(0);
        } else {
            holder.variantText.setVisibility(8);
        }
        if (!item.isGift()) {
            TextView originalPrice;
            TextView priceText;
            int visibility;
            originalPrice = holder.originalPrice;
            // The original price shows only when it is nonzero and either registered-user prices
            // are not configured as excluding VAT or a customer identity exists. Its text is set
            // even while it is hidden.
            if (item.getOriginalPriceRespectVat() != 0.0 && (!AppConfig.isRegisteredUsersExclVat() || GuestPreferences.hasCustomerIdentity())) {
                visibility = 0;
            } else {
                visibility = 8;
            }
            originalPrice.setVisibility(visibility);
            originalPrice.setText(DialogUtils.formatCurrency(item.getOriginalPriceRespectVat()));
            priceText = holder.priceText;
            priceText.setText(DialogUtils.formatCurrency(item.getPriceRespectVat()));
        } else {
            // Gifts hide the original price and print the gift label where the amount would go.
            TextView originalPrice = holder.originalPrice;
            originalPrice.setVisibility(8);
            TextView priceText = holder.priceText;
            priceText.setText(AppUtils2.getText(R.string.gift));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        OrderItemViewHolder orderItemHolder = (OrderItemViewHolder) holder;
        // Clearing the Glide request stops a slow load from an earlier row from landing in this
        // reused image view.
        Glide.with(orderItemHolder.image.getContext()).clear(orderItemHolder.image);
    }
}
