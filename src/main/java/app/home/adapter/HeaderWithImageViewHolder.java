/*
 * Holds a header row that has an image, a single title, a spacer and a divider, with no subtitle.
 * The constructor looks up the _2 views and colors the container with the configured background.
 * Clicks on the whole row go to ItemClickListener with code 25.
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
 * The image, title, placeholder and divider are public so the adapter can load the image and show
 * or hide each part when binding.
 */
public final class HeaderWithImageViewHolder extends RecyclerView.ViewHolder {
    public final HomeAdapter adapter;

    public static final int VIEW_TYPE_HEADER_WITH_IMAGE = 0;

    /**
     * The image in the header.
     */
    @NonNull
    public final ImageView headerImage;

    /**
     * The title of this content.
     */
    @NonNull
    public final LayoutedTextView title;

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

    public HeaderWithImageViewHolder(HomeAdapter adapter,@NonNull View view) {
        super(view);
        this.adapter=adapter;

        // The container is looked up only to color it and is not kept as a field.
        final LinearLayout headerContainer = view.findViewById(R.id.header_container_2);
        headerImage = view.findViewById(R.id.header_image_2);
        title = view.findViewById(R.id.header_title_2);
        placeholder = view.findViewById(R.id.placeholder_2);
        divider = view.findViewById(R.id.header_divider_2);

        headerContainer.setBackgroundColor(AppConfig.getBackgroundColor(headerContainer.getContext()));

        // The click listener holds this holder, so a click can reach the holder's current adapter
        // position and adapter.
        view.setOnClickListener(new ItemClickListener(this,25));
    }
}
