/*
 * Holds a search-result row: it sets the search icon from AppUtils, gives the title the regular
 * font, and attaches a row-wide ItemClickListener created with action code 6.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.font.FontLoader;
import app.font.FontWeight;
import app.util.AppUtils;
import nl.fentetia.R;

public final class SearchResultViewHolder extends RecyclerView.ViewHolder {
	public final TextView resultTitle;
	public final SearchAdapter adapter;

	public SearchResultViewHolder(@NonNull SearchAdapter adapter, @NonNull View itemView) {
		super(itemView);
		this.adapter = adapter;

		final ImageView searchIcon = itemView.findViewById(R.id.search_icon);
		resultTitle = itemView.findViewById(R.id.result_title);

		searchIcon.setImageResource(AppUtils.getSearchIcon());
		resultTitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

		itemView.setOnClickListener(new ItemClickListener(this, ITEM_CLICK));
	}

	private static final int ITEM_CLICK = 6;
	public static final int DEFAULT_VIEW_TYPE = 0;
	/**
	 * VIEW_TYPE is the same value as DEFAULT_VIEW_TYPE, which is 0.
	 */
	public static final int VIEW_TYPE = DEFAULT_VIEW_TYPE;
}
