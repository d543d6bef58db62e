/*
 * Sets up a simple search-bar row. The constructor sets the title to the localized search prompt
 * and applies the search icon, background color and regular typeface once, leaving nothing to bind
 * later. The holder keeps its HomeAdapter and passes itself to a ClickDispatcher registered on the
 * whole item view.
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


public final class SearchBarSimpleViewHolder extends RecyclerView.ViewHolder {

    /**
     * A static constant of 0, the same value declared by the other search-bar holders and
     * TitledImageViewHolder.
     */
    public static final int viewType = 0;

    public final HomeAdapter adapter;

    public SearchBarSimpleViewHolder(HomeAdapter host, View itemView) {
        super(itemView);
        this.adapter = host;
        final RelativeLayout container = itemView.findViewById(R.id.search_container_8);
        final ImageButton searchIcon = itemView.findViewById(R.id.search_bar_icon_8);
        final TextView title = itemView.findViewById(R.id.search_bar_title_8);
        itemView.findViewById(R.id.search_bar_line_8);
        title.setText(AppUtils2.getText(R.string.search_q));
        searchIcon.setImageResource(AppUtils.getSearchIcon());
        container.setBackgroundColor(AppConfig.getBackgroundColor(container.getContext()));
        title.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        // Tapping anywhere on the row opens the home search, not only tapping the icon. The
        // background follows the configured app color.
        itemView.setOnClickListener(new ClickDispatcher(5, this));
    }
}
