/*
 * Caches and styles the views of one OrderOverviewAdapter row: image, product name, quantity,
 * variant title and price. The original-price view gets the configured original-price colour for
 * both its text and its background stroke, and is then hidden; it is not kept as a field. Taps on
 * the whole row go to a ClickHandler built with this holder and the row view.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.click.ClickHandler;
import app.config.AppConfig;
import app.font.FontLoader;
import app.font.FontWeight;

import nl.fentetia.R;

public final class VariantViewHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;
    public final OrderOverviewAdapter adapter;
    public final ImageView image;
    public final TextView price;
    public final TextView productName;
    public final TextView quantityTitle;
    public final TextView variantTitle;

    public VariantViewHolder(final OrderOverviewAdapter adapter, final View view) {
        super(view);
        this.adapter = adapter;
        this.image = (ImageView) view.findViewById(R.id.image);
        this.productName = (TextView) view.findViewById(R.id.product_name);
        this.quantityTitle = (TextView) view.findViewById(R.id.quantity_title);
        this.variantTitle = (TextView) view.findViewById(R.id.variant_title);
        final LinearLayout priceContainer = (LinearLayout) view.findViewById(R.id.price_container);
        final TextView originalPrice = (TextView) view.findViewById(R.id.original_price);
        this.price = (TextView) view.findViewById(R.id.price);
        final FontWeight regular = FontWeight.REGULAR;
        this.productName.setTypeface(FontLoader.load(regular));
        this.quantityTitle.setTypeface(FontLoader.load(regular));
        this.variantTitle.setTypeface(FontLoader.load(regular));
        originalPrice.setTypeface(FontLoader.load(regular));
        this.price.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
        originalPrice.setTextColor(AppConfig.getOriginalPriceTextColor(originalPrice.getContext()));
        ((GradientDrawable) originalPrice.getBackground().mutate()).setStroke((int) originalPrice.getResources().getDimension(R.dimen.price_strikethrough_size), AppConfig.getOriginalPriceTextColor(originalPrice.getContext()));
        // Hidden from the start, and since the view is not stored, nothing reached through this
        // holder can show it again.
        originalPrice.setVisibility(8);
        view.setOnClickListener(new ClickHandler(this, 1, view));
    }
}
