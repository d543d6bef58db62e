/*
 * Holds one page of the image viewer: the zoomable product image view, which ProductImageTarget
 * fills, and its ImagesViewerAdapter.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import nl.fentetia.R;

public final class ProductImageViewHolder extends RecyclerView.ViewHolder {
	public final SubsamplingScaleImageView productImage;
	public final ImagesViewerAdapter adapter;

	public ProductImageViewHolder(ImagesViewerAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;

		productImage = itemView.findViewById(R.id.product_image);
	}
}
