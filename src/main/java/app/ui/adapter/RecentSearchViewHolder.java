/*
 * Holds a recent-search row: it sets the title font, wires the clear icon's container to action 0,
 * which deletes the entry, and wires the whole row to action 1, which searches with it.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.font.FontLoader;
import app.font.FontWeight;
import nl.fentetia.R;

public final class RecentSearchViewHolder extends RecyclerView.ViewHolder {
	public final TextView recentTitle;
	public final SearchAdapter adapter;

	public RecentSearchViewHolder(@NonNull SearchAdapter adapter, @NonNull View itemView) {
		super(itemView);
		this.adapter = adapter;

		final FrameLayout clearIconContainer = itemView.findViewById(R.id.clear_icon_container);
		final ImageView clearIcon = itemView.findViewById(R.id.clear_icon);
		recentTitle = itemView.findViewById(R.id.recent_title);
		final ImageView arrowIcon = itemView.findViewById(R.id.arrow_icon);

		recentTitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

		// The listener sits on the container rather than the icon, so a tap anywhere in the
		// container deletes the entry.
		clearIconContainer.setOnClickListener(
				new RecentSearchClickListener(this, 0));
		itemView.setOnClickListener(
				new RecentSearchClickListener(this, 1));
	}
}
