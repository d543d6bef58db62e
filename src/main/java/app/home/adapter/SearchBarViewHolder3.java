/*
 * Sets up the icon-only search-bar row. The constructor sets the search icon and the configured
 * background color, and a ClickDispatcher built with this holder handles taps anywhere on the item
 * view; the holder keeps its HomeAdapter and has no bind step.
 */
package app.home.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.config.AppConfig;
import app.util.AppUtils;

import nl.fentetia.R;


public final class SearchBarViewHolder3 extends RecyclerView.ViewHolder {

    public static final int viewType = 0;

    public final HomeAdapter adapter;

    public SearchBarViewHolder3(HomeAdapter host, View itemView) {
        super(itemView);
        this.adapter = host;
        final RelativeLayout container = itemView.findViewById(R.id.search_container_6);
        final ImageButton searchIcon = itemView.findViewById(R.id.search_bar_icon_6);
        searchIcon.setImageResource(AppUtils.getSearchIcon());
        container.setBackgroundColor(AppConfig.getBackgroundColor(container.getContext()));
        itemView.setOnClickListener(new ClickDispatcher(6, this));
    }
}
