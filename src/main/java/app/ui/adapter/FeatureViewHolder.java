/*
 * Caches the views of one SelectionAdapter row once, at construction. It styles the value and
 * original price with the regular weight and the price with semi-bold. Taps on the row go to an
 * ItemClickListener that holds this holder, which gives the handler access to the holder's adapter
 * and views.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.font.FontLoader;
import app.font.FontWeight;

import nl.fentetia.R;

public final class FeatureViewHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;
    public final SelectionAdapter adapter;
    public final ConstraintLayout container;
    public final ImageView icon;
    public final TextView originalPrice;
    public final TextView price;
    public final TextView value;

    public FeatureViewHolder(final SelectionAdapter adapter, final View view) {
        super(view);
        this.adapter = adapter;
        this.container = (ConstraintLayout) view.findViewById(R.id.container);
        this.icon = (ImageView) view.findViewById(R.id.icon);
        this.value = (TextView) view.findViewById(R.id.value);
        final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.price_container);
        this.originalPrice = (TextView) view.findViewById(R.id.original_price);
        this.price = (TextView) view.findViewById(R.id.price);
        final FontWeight regular = FontWeight.REGULAR;
        this.value.setTypeface(FontLoader.load(regular));
        this.originalPrice.setTypeface(FontLoader.load(regular));
        this.price.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
        // The listener sits on the root view, and no child view gets one here, so a tap anywhere
        // in the row reaches the same handler.
        view.setOnClickListener(new ItemClickListener(this, 9));
    }
}
