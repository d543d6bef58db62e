/*
 * Holds a header row with a title, a colored line and a divider. The constructor looks up the
 * views by their _4 ids and paints the container with the configured background color and the line
 * with the main color. Clicks on the whole row go to ItemClickListener with code 27. Unlike
 * HeaderLineViewHolder, the title keeps the background the layout gives it.
 */
package app.home.adapter;

import androidx.recyclerview.widget.RecyclerView;
import app.config.AppConfig;
import app.ui.adapter.ItemClickListener;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import nl.fentetia.R;
import nl.fentetia.app.widget.LayoutedTextView;

/**
 * The title and divider are public fields for the adapter to fill and show or hide when binding.
 */
public final class HeaderTitleLineViewHolder extends RecyclerView.ViewHolder {
    public final HomeAdapter adapter;

    public static final int VIEW_TYPE_HEADER_TITLE = 0;
    /**
     * The h1 title of this content.
     */
    @NonNull
    public final LayoutedTextView title;

    /**
     * The bottom divider of the header block.
     */
    @NonNull
    public final View divider;

    public HeaderTitleLineViewHolder(HomeAdapter adapter,@NonNull View view) {
        super(view);
        this.adapter=adapter;

        // The container and line are needed only for coloring here, so they are not kept.
        final LinearLayout headerContainer = view.findViewById(R.id.header_container_4);
        title = view.findViewById(R.id.header_title_4);
        final View headerLine = view.findViewById(R.id.header_line_4);
        divider = view.findViewById(R.id.header_divider_4);

        headerContainer.setBackgroundColor(AppConfig.getBackgroundColor(headerContainer.getContext()));
        headerLine.setBackgroundColor(AppConfig.getMainColor(headerLine.getContext()));

        // The listener is attached once per holder, so rebinding does not stack more listeners on
        // the view.
        view.setOnClickListener(new ItemClickListener(this,27));
    }

}
