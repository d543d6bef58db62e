/*
 * Shows a list of products as order overview rows. onCreateViewHolder inflates item_order_overview
 * into a VariantViewHolder that points back to this adapter. onBindViewHolder reads the product
 * through that pointer and loads its thumbnail with Glide. It then fills in the name, quantity, an
 * optional variant name and the price. onViewRecycled cancels the Glide load, so a reused row
 * never shows an image meant for another product.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import app.util.AppUtils2;
import app.util.DialogUtils;
import app.util.UriUtils;
import app.util.ViewInflater;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import java.util.ArrayList;

import listener.OrderListener;

import app.image.ScaledImageTarget;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.usermanagement.Product;

public final class OrderOverviewAdapter extends RecyclerView.Adapter {
	public final ArrayList<Product> items;
	public final OrderListener listener;

	public OrderOverviewAdapter(ArrayList<Product> items, OrderListener listener) {
		this.items = items;
		this.listener = listener;
	}

	@Override
	public final int getItemCount() {
		// A null list counts as empty, so the other callbacks are never called with a position.
		return items == null ? 0 : items.size();
	}

	@Override
	public final long getItemId(int position) {
		// The id hashes every field the row shows, plus the product and variant ids, so editing
		// any of them gives a new id. A missing variant adds null to the hash. Different products
		// can still collide, as with any hash.
		return Objects.hash(items.get(position).getId(), items.get(position).getName(), items.get(position).getImgUrl(), items.get(position).getImgUrlSmall(), items.get(position).getVariant() == null ? null : items.get(position).getVariant().getId(), items.get(position).getQuantity(), items.get(position).getPriceInclVat(), items.get(position).getPriceExclVat(), items.get(position).getTaxRate());
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VariantViewHolder hVariant = (VariantViewHolder) holder;
		// The holder's adapter is this adapter, because onCreateViewHolder passes this.
		Product product = hVariant.adapter.items.get(position);
		// The transition name comes from the full-size image URL, while the request below loads
		// the small one.
		hVariant.image.setTransitionName(UriUtils.toTransitionName(product.getImgUrl()));

		/* Get thumbnail image if exists */
		RequestBuilder requestBuilder = ((RequestBuilder) Glide.with(hVariant.image.getContext()).load(hVariant.adapter.items.get(position).getImgUrlSmall()).dontAnimate()).apply(((RequestOptions) new RequestOptions().dontAnimate()).diskCacheStrategy(DiskCacheStrategy.ALL)).listener(new ImageLoadListener2(hVariant, position, 0));
		requestBuilder.into(new ScaledImageTarget(hVariant.image, ImageView.ScaleType.FIT_CENTER));


		/* Set product name */
		hVariant.productName.setText(product.getName());

		/* Set quantity */
		String quantity = String.format(DialogUtils.defaultLocale(), "%s %d", AppUtils2.getText(R.string.order_qty), product.getQuantity());
		// Gives the label text, a space and the count: a label L with quantity 3 becomes "L 3". A
		// variant, when present, must have a non-null name, because the check below calls trim()
		// on it.
		hVariant.quantityTitle.setText(quantity);

		/* Set variant name, if any */
		if (product.getVariant() != null && !product.getVariant().getName().trim().isEmpty() && !product.getVariant().getName().trim().equalsIgnoreCase("default")) {
			// A variant name is shown only if it is not blank and is not "default" in any case; "
			// Default " is hidden.
			hVariant.variantTitle.setText(product.getVariant().getName());
			hVariant.variantTitle.setVisibility(View.VISIBLE);

		} else {
			// GONE, not INVISIBLE, so a row without a variant takes no space for that line.
			hVariant.variantTitle.setVisibility(View.GONE);
		}

		/* Set price */
		String price = DialogUtils.formatCurrency(product.getPriceRespectVat());
		hVariant.price.setText(price);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = ViewInflater.inflate(parent, R.layout.item_order_overview, parent, false);

		return new VariantViewHolder(this, view);
	}

	@Override
	public final void onViewRecycled(RecyclerView.ViewHolder holder) {
		VariantViewHolder hVariant = (VariantViewHolder) holder;
		// Cancels any pending load for this view and frees its image before the holder is reused.
		Glide.with(hVariant.image.getContext()).clear(hVariant.image);
	}

}
