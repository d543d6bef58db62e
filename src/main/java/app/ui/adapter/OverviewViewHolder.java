/*
 * Holds an overview row's image and description and, when it is created, sets the image's aspect
 * ratio from the startup settings' overview page.
 */
package app.ui.adapter;

import androidx.constraintlayout.widget.ConstraintSet;
import adapter.CartAdapter2;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util2.AppDataStore;
import nl.fentetia.R;

public final class OverviewViewHolder extends RecyclerView.ViewHolder {
	public final ImageView image;
	public final TextView description;
	public final CartAdapter2 adapter;

	public OverviewViewHolder(CartAdapter2 adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;

		final ConstraintLayout imageContainer = itemView.findViewById(R.id.image_container);
		image = itemView.findViewById(R.id.image);
		description = itemView.findViewById(R.id.description);

		// Apply the configured image ratio to the image view
		final ConstraintSet builder = new ConstraintSet();
		// Cloning the container's constraints first means only the image ratio changes; applyTo
		// must follow setDimensionRatio to write the change back.
		builder.clone(imageContainer);
		builder.setDimensionRatio(R.id.image, AppDataStore.getStartupSettings()
				.getOverviewPage().getImageRatioFormatted());
		builder.applyTo(imageContainer);
	}
}
