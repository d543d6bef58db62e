/*
 * Builds a search-bar row for the home list whose whole item view reacts to taps. The constructor
 * looks up the bar's views and sets the localized search prompt, the search, sort and filter
 * icons, the configured background color and the regular typeface. It then hides the sort and
 * filter buttons. The holder keeps its HomeAdapter and passes itself to the ClickDispatcher set on
 * the item view.
 */
package app.home.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.util.AppUtils;
import app.util.AppUtils2;

import app.font.FontLoader;
import app.font.FontWeight;

import nl.fentetia.R;


public final class SearchBarFilterViewHolder extends RecyclerView.ViewHolder {

    public static final int viewType = 0;

    public final HomeAdapter adapter;

    public SearchBarFilterViewHolder(HomeAdapter host, View itemView) {
        super(itemView);
        this.adapter = host;
        final RelativeLayout container = itemView.findViewById(R.id.search_container_7);
        final ImageButton searchIcon = itemView.findViewById(R.id.search_bar_icon_7);
        final TextView title = itemView.findViewById(R.id.search_bar_title_7);
        final ImageButton sortIcon = itemView.findViewById(R.id.search_bar_sort_icon_7);
        final ImageButton filterIcon = itemView.findViewById(R.id.search_bar_filter_icon_7);
        title.setText(AppUtils2.getText(R.string.search_q));
        searchIcon.setImageResource(AppUtils.getSearchIcon());
        sortIcon.setImageResource(AppUtils.getSortIcon());
        filterIcon.setImageResource(AppUtils.getFilterIcon());
        container.setBackgroundColor(AppConfig.getBackgroundColor(container.getContext()));
        title.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        // The sort and filter icons are loaded but then hidden, so only the search icon and the
        // title show in this bar.
        sortIcon.setVisibility(View.GONE);
        filterIcon.setVisibility(View.GONE);
        // Tapping anywhere on the row opens the home search, not only tapping an icon.
        itemView.setOnClickListener(new ClickDispatcher(4, this));
    }
}
