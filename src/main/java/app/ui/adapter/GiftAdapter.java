/*
 * Shows gift products in a list and marks each one as choosable or not against a fixed spending
 * amount. The caller fills items and supplies amount and listener at construction. Binding loads
 * each product's small image with Glide, sets the title, and enables the choose button only when
 * amount reaches the product's gift threshold. Recycling clears the Glide request for that image
 * view, and detaching from the RecyclerView drops any messages still queued on handler.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import static app.util.AppUtils2.getText;
import static app.util.HtmlUtils.fromHtml;
import static app.util.ViewInflater.inflate;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


import java.util.Objects;

import app.image.ScaledImageTarget;
import app.listener.GiftListener;
import app.util.DialogUtils;
import nl.fentetia.R;
import nl.fentetia.app.model.Product;

import java.util.ArrayList;

public final class GiftAdapter extends RecyclerView.Adapter {

    /**
     * The spending total compared with each gift's threshold; it is final, so a different total
     * needs a new adapter.
     */
    public final double amount;
    public final GiftListener listener;

    public GiftAdapter(double amount, GiftListener listener) {
        this.amount = amount;
        this.listener = listener;
    }

    public final ArrayList<Product> items = new ArrayList<>();

    /**
     * Null-checked before use on detach.
     */
    public Handler handler;

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Holders come only from onCreateViewHolder(), so this cast to GiftViewHolder holds.
        final GiftViewHolder recyclerHolder = (GiftViewHolder) holder;
        final GiftAdapter adapter = recyclerHolder.adapter;
        final Product item = adapter.items.get(position);

        final ImageView imageView = recyclerHolder.imageView;

        // Images are cached on disk in both original and decoded form and shown without animation
        // or transformation; scaling is left to the ScaledImageTarget, which is given FIT_CENTER.
        final RequestBuilder requestBuilder = Glide.with(imageView.getContext())
                .load(item.getImgUrlSmall())
                .dontAnimate()
                .apply(new RequestOptions()
                        .dontTransform()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL));
        requestBuilder
                .into(new ScaledImageTarget(imageView, ImageView.ScaleType.FIT_CENTER));

        recyclerHolder.titleView.setText(item.getName());

        final double giftFromAmount = item.getGiftFromAmount();

        // Equal counts as reached: with amount 50 and threshold 50 the button is enabled, while
        // with amount 30 and threshold 50 it is disabled and the spend_more text shows the
        // formatted difference of 20.
        if (adapter.amount >= giftFromAmount) {
            recyclerHolder.chooseButton.setText(getText(R.string.choose));
            // White text marks the enabled state and black text the disabled state below.
            recyclerHolder.chooseButton.setTextColor(0xFFFFFFFF);
            recyclerHolder.chooseButton.setEnabled(true);
        } else {
            String formattedAmount = DialogUtils.formatCurrency(item.getGiftFromAmount() - adapter.amount);
            recyclerHolder.chooseButton.setText(fromHtml(
                        String.format(getText(R.string.spend_more),
                            formattedAmount)
                    ));
            recyclerHolder.chooseButton.setTextColor(0xFF000000);
            recyclerHolder.chooseButton.setEnabled(false);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new GiftViewHolder(this, inflate(
                parent, R.layout.item_gift, parent, false));
    }

    @Override
    public void onViewRecycled(@NonNull final RecyclerView.ViewHolder holder) {
        final GiftViewHolder recyclerHolder = (GiftViewHolder) holder;
        final Context context = recyclerHolder.imageView.getContext();
        // Clearing cancels any pending load, so a recycled view does not later receive an image
        // meant for an earlier row.
        Glide.with(context).clear(recyclerHolder.imageView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull final RecyclerView recyclerView) {
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(final int position) {
        // The id combines the product id, selected variant, selected options and gift flag, so the
        // same product with different selections gets a different id; being a hash, two distinct
        // combinations can still collide.
        return Objects.hash(
                items.get(position).getId(),
                items.get(position).getSelectedVariantId(),
                items.get(position).getSelectedOptionsIds(),
                items.get(position).isGift());
    }
}
