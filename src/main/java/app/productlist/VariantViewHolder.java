/*
 * Holds one summary row of VariantAdapter: the chosen value, a thumbnail, an original price, a
 * current price and a down arrow. The constructor sets fonts, colours and text alignment once, and
 * VariantAdapter fills in the content on each bind. Clicks on the container go to a
 * ClickDispatcher with code 7.
 */
package app.productlist;

import androidx.recyclerview.widget.RecyclerView;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.config.AppConfig;
import app.home.adapter.ClickDispatcher;

import app.font.FontLoader;
import app.font.FontWeight;


import nl.fentetia.R;

public final class VariantViewHolder extends RecyclerView.ViewHolder {

    public final VariantAdapter adapter;
    public final TextView value;
    public final ImageView icon;
    public final TextView originalPrice;
    public final TextView price;

    public static final int DEFAULT_FLAG = 0;

    public VariantViewHolder(VariantAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        ConstraintLayout container = view.findViewById(R.id.container);
        this.icon = view.findViewById(R.id.icon);
        this.value = view.findViewById(R.id.value);
        LinearLayout priceContainer = view.findViewById(R.id.price_container);
        this.originalPrice = view.findViewById(R.id.original_price);
        this.price = view.findViewById(R.id.price);

        ImageButton arrowIcon = view.findViewById(R.id.arrow_icon);
        arrowIcon.setImageResource(R.drawable.icon_triangular_down);

        originalPrice.setTextColor(AppConfig.getOriginalPriceTextColor(originalPrice.getContext()));
        // mutate gives this view its own background state, so the stroke does not change other
        // views sharing the drawable; the background must be a GradientDrawable or the cast fails.
        GradientDrawable drawable = (GradientDrawable) originalPrice.getBackground().mutate();
        drawable.setStroke((int) originalPrice.getResources().getDimension(R.dimen.price_strikethrough_size), AppConfig.getOriginalPriceTextColor(originalPrice.getContext()));

        // Read only here, so the alignment follows showPrices as it was when the holder was
        // created: centred with prices, start-aligned without.
        value.setGravity(adapter.showPrices ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);

        value.setTypeface(FontLoader.load(FontWeight.REGULAR));
        originalPrice.setTypeface(FontLoader.load(FontWeight.REGULAR));
        price.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));

        // Only the container reacts to clicks, not the whole item view.
        container.setOnClickListener(new ClickDispatcher(7, this));
    }
}
