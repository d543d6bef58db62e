/*
 * Builds a home search row with a title and a search icon on the configured background colour.
 * Taps go to ClickDispatcher code 3, which opens search through this HomeAdapter's clickHandler.
 */
package app.home.adapter;

import androidx.recyclerview.widget.RecyclerView;
import app.util.AppUtils;
import app.util.AppUtils2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;


import nl.fentetia.R;

import app.config.AppConfig;

import app.font.FontLoader;
import app.font.FontWeight;

public final class SearchTitleViewHolder extends RecyclerView.ViewHolder {
    public final HomeAdapter adapter;


    public SearchTitleViewHolder(HomeAdapter homeAdapter, View view) {
        super(view);

        this.adapter = homeAdapter;

        RelativeLayout container = view.findViewById(R.id.search_container_5);
        TextView searchTitle = view.findViewById(R.id.search_bar_title_5);
        ImageButton searchIcon = view.findViewById(R.id.search_bar_icon_5);

        searchTitle.setText(AppUtils2.getText(R.string.find_product));
        searchIcon.setImageResource(AppUtils.getSearchIcon());

        container.setBackgroundColor(AppConfig.getBackgroundColor(container.getContext()));
        searchTitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        // A tap anywhere on the row counts. ClickDispatcher drops it when the holder has no
        // adapter position.
        view.setOnClickListener(new ClickDispatcher(3, this));
    }

}
