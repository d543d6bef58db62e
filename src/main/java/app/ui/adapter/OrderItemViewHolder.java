/*
 * Holds the views of one order line row: the image, product name, quantity, variant, original
 * price and price. The constructor looks each view up once, styles it and keeps it in a final
 * field, so binding code only has to set content. The original price view gets its strikethrough
 * from the stroke of its background shape, not from a text flag.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppConfig;

import nl.fentetia.R;

import app.font.FontLoader;
import app.font.FontWeight;

public final class OrderItemViewHolder extends RecyclerView.ViewHolder {
	public final ImageView image;
	public final TextView productName;
	public final TextView quantityText;
	public final TextView variantText;
	public final TextView originalPrice;
	public final TextView priceText;
	/**
	 * Owning adapter, kept so code that only has this holder can reach it.
	 */
	public final OrderOverviewAdapter2 adapter;

	public OrderItemViewHolder(OrderOverviewAdapter2 adapter, View view) {
		super(view);

		this.adapter = adapter;

		image = view.findViewById(R.id.image);
		productName = view.findViewById(R.id.product_name);
		quantityText = view.findViewById(R.id.quantity_title);
		variantText = view.findViewById(R.id.variant_title);
		LinearLayout priceContainer = view.findViewById(R.id.price_container);
		originalPrice = view.findViewById(R.id.original_price);
		priceText = view.findViewById(R.id.price);

		/* Set strikethrough color */
		{
			originalPrice.setTextColor(AppConfig.getOriginalPriceTextColor(originalPrice.getContext()));


			// The layout must give this view a GradientDrawable background, or the cast below
			// throws ClassCastException.
			Drawable originalPriceBackground = originalPrice.getBackground();
			// mutate() gives this view its own drawable state, so changing the stroke does not
			// recolour other views that inflated the same background resource.
			GradientDrawable shapedOriginalPriceBackground = (GradientDrawable) originalPriceBackground.mutate();

			// getDimension returns pixels as a float, and the cast drops the fraction: 2.75px
			// becomes a 2px line.
			int lineThickness = (int) originalPrice.getResources().getDimension(R.dimen.price_strikethrough_size);
			// The stroke uses the same colour as the original price text, so the line and the
			// digits match.
			shapedOriginalPriceBackground.setStroke(lineThickness, AppConfig.getOriginalPriceTextColor(originalPrice.getContext()));
		}

		/* Set fonts */
		productName.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
		quantityText.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
		variantText.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
		originalPrice.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
		// The price is the only semi-bold text in this row; every other view uses regular weight.
		priceText.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
	}
}
