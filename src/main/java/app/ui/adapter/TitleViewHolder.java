/*
 * Holds a SelectionAdapter title row: it finds the title and its container, sets the regular font,
 * and attaches a row-wide ItemClickListener created with action code 5.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.font.FontLoader;
import app.font.FontWeight;
import nl.fentetia.R;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
	public final TextView titleView;
	public final LinearLayout titleContainer;
	public final SelectionAdapter adapter;

	public TitleViewHolder(SelectionAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;

		titleContainer = itemView.findViewById(R.id.title_container);
		titleView = itemView.findViewById(R.id.title);

		titleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

		itemView.setOnClickListener(new ItemClickListener(this, ITEM_CLICK));
	}

	private static final int ITEM_CLICK = 5;
	public static final int DEFAULT_VIEW_TYPE = 0;
	/**
	 * VIEW_TYPE is the same value as DEFAULT_VIEW_TYPE, which is 0.
	 */
	public static final int VIEW_TYPE = DEFAULT_VIEW_TYPE;
}
