/*
 * Builds a home search row that shows only a semi-bold search title on the configured background.
 * Taps go to ClickDispatcher code 2, which opens search through the HomeAdapter's clickHandler.
 */
package app.home.adapter;

import androidx.recyclerview.widget.RecyclerView;
import app.util.AppUtils2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;


import nl.fentetia.R;

import app.config.AppConfig;

import app.font.FontLoader;
import app.font.FontWeight;

public final class SearchButtonViewHolder extends RecyclerView.ViewHolder {
    public final HomeAdapter adapter;


    public SearchButtonViewHolder(HomeAdapter homeAdapter, View view) {
        super(view);

        this.adapter = homeAdapter;

        RelativeLayout container = view.findViewById(R.id.search_container_4);
        View searchLine = view.findViewById(R.id.search_bar_line_4);
        TextView searchTitle = view.findViewById(R.id.search_bar_title_4);

        searchTitle.setText(AppUtils2.getText(R.string.search));

        container.setBackgroundColor(AppConfig.getBackgroundColor(container.getContext()));
        searchTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));

        // Code 2 must stay paired with this class for ClickDispatcher's cast to succeed.
        view.setOnClickListener(new ClickDispatcher(2, this));
    }

}
