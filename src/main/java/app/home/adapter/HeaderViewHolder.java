/*
 * Holds the fullest header row: a container with an image, a title block made of title and
 * subtitle, a spacer and a divider. The constructor only looks up the _1 views, colors the
 * container with the configured background, and routes clicks to ItemClickListener with code 24.
 * headerContainer, title and subtitle are public because LineCountCheck reads the line counts of
 * the texts, and MinHeightRunnable sets the container's minimum height once a text fits on one
 * line.
 */
package app.home.adapter;

import androidx.recyclerview.widget.RecyclerView;
import app.config.AppConfig;
import app.ui.adapter.ItemClickListener;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;

import nl.fentetia.R;
import nl.fentetia.app.widget.LayoutedTextView;

/**
 * The holder carries no binding logic of its own. The adapter and the layout helpers work directly
 * on its public views.
 */
public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final HomeAdapter adapter;

    public static final int VIEW_TYPE_HEADER = 0;

    /**
     * The header container.
     */
    @NonNull
    public final LinearLayout headerContainer;

    /**
     * The title container.
     */
    @NonNull
    public final LinearLayout titleContainer;
    /**
     * The image in the header.
     */
    @NonNull
    public final ImageView headerImage;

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

    /**
     * The empty space placeholder.
     */
    @NonNull
    public final Space placeholder;

    /**
     * The bottom divider of the header block.
     */
    @NonNull
    public final View divider;

    /**
     * The adapter is stored after super(view), because the RecyclerView.ViewHolder constructor
     * must run first.
     */
    public HeaderViewHolder(HomeAdapter adapter,@NonNull View view) {
        super(view);

        this.adapter=adapter;

        // These seven lookups assign the final fields. Each id must exist in the inflated layout,
        // or the field ends up null despite its NonNull mark.
        headerContainer = view.findViewById(R.id.header_container_1);
        titleContainer = view.findViewById(R.id.header_title_container_1);
        headerImage = view.findViewById(R.id.header_image_1);
        title = view.findViewById(R.id.header_title_1);
        subtitle = view.findViewById(R.id.header_subtitle_1);
        placeholder = view.findViewById(R.id.placeholder_1);
        divider = view.findViewById(R.id.header_divider_1);

        // Only the outer container is colored here. The title container and the image keep the
        // colors the layout gives them.
        headerContainer.setBackgroundColor(AppConfig.getBackgroundColor(headerContainer.getContext()));

        view.setOnClickListener(new ItemClickListener(this,24));
    } // HeaderViewHolder
    //---------------------------------------------------------------------------

} // class HeaderViewHolder
