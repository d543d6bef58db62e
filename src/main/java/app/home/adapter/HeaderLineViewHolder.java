/*
 * Holds a header row with a colored line, a title and a subtitle above a divider. The constructor
 * looks up the views by their _3 ids and sets the container and title backgrounds to the
 * configured background color. It sets the line to the main color and routes clicks on the whole
 * row to ItemClickListener with code 26.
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
 * The title and subtitle are public so the adapter can fill them when it binds this row.
 */
public final class HeaderLineViewHolder extends RecyclerView.ViewHolder {
    public final HomeAdapter adapter;

    public static final int VIEW_TYPE_HEADER_LINE = 0;
    /**
     * The bottom divider of the header block.
     */
    @NonNull
    public final View divider;

    /**
     * The h1 title of this content.
     */
    @NonNull
    public final LayoutedTextView title;

    /**
     * The h2 subtitle of this content.
     */
    @NonNull
    public final LayoutedTextView subtitle;

    public HeaderLineViewHolder(HomeAdapter adapter,@NonNull View view) {

        super(view);
        this.adapter=adapter;

        // headerContainer and headerLine are used only for styling, so they stay as locals rather
        // than fields.
        final LinearLayout headerContainer = view.findViewById(R.id.header_container_3);
        final View headerLine = view.findViewById(R.id.header_line_3);
        title = view.findViewById(R.id.header_title_3);
        subtitle = view.findViewById(R.id.header_subtitle_3);
        divider = view.findViewById(R.id.header_divider_3);

        headerContainer.setBackgroundColor(AppConfig.getBackgroundColor(headerContainer.getContext()));
        headerLine.setBackgroundColor(AppConfig.getMainColor(headerLine.getContext()));
        // The title gets its own background, not a transparent one, so it covers whatever lies
        // behind it in the layout.
        title.setBackgroundColor(AppConfig.getBackgroundColor(title.getContext()));

        view.setOnClickListener(new ItemClickListener(this,26));
    }

}
