package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util2.AppDataStore;
import k2.h1_2;
import nl.fentetia.R;
import r0.o_2;

/**
 * Overview image row; the image ratio comes from the overview page startup settings.
 */
public final class OverviewViewHolder extends h1_2 {
	public final ImageView image;
	public final TextView description;
	public final ProductOverviewAdapter adapter;

	public OverviewViewHolder(ProductOverviewAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;

		final ConstraintLayout imageContainer = itemView.findViewById(R.id.image_container);
		image = itemView.findViewById(R.id.image);
		description = itemView.findViewById(R.id.description);

		// Apply the configured image ratio to the image view
		final o_2 builder = new o_2();
		builder.c(imageContainer);
		builder.l(R.id.image, AppDataStore.getStartupSettings()
				.getOverviewPage().getImageRatioFormatted());
		builder.a(imageContainer);
	}
}
