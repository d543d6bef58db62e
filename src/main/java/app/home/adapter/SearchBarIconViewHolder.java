/*
 * Builds one home-list search row, with a title and a search icon on the configured background.
 * Taps go to ClickDispatcher code 1, which opens search through this HomeAdapter's clickHandler,
 * so the adapter field is kept for that dispatcher.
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

public final class SearchBarIconViewHolder extends RecyclerView.ViewHolder {
    public final HomeAdapter adapter;


    public SearchBarIconViewHolder(HomeAdapter homeAdapter, View view) {
        super(view);

        this.adapter = homeAdapter;

        RelativeLayout container = view.findViewById(R.id.search_container_3);
        ImageButton searchIcon = view.findViewById(R.id.search_bar_icon_3);
        TextView searchTitle = view.findViewById(R.id.search_bar_title_3);

        searchTitle.setText(AppUtils2.getText(R.string.find_product));
        searchIcon.setImageResource(AppUtils.getSearchIcon());

        container.setBackgroundColor(AppConfig.getBackgroundColor(container.getContext()));
        searchTitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        // The whole row is the click target. Code 1 must stay paired with this class, or the cast
        // in ClickDispatcher fails.
        view.setOnClickListener(new ClickDispatcher(1, this));
    }

}
