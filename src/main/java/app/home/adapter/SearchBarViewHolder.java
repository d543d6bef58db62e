/*
 * Holds the search bar row on the home page. The constructor fills the title with the localized
 * "find product" text, sets the search icon and colors the container with the configured
 * background. It also sets the title font and routes clicks on the whole row to ItemClickListener
 * with code 29.
 */
package app.home.adapter;

import androidx.recyclerview.widget.RecyclerView;
import app.config.AppConfig;
import app.font.FontLoader;
import app.font.FontWeight;
import app.ui.adapter.ItemClickListener;
import app.util.AppUtils;
import app.util.AppUtils2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import nl.fentetia.R;

/**
 * The row has no data to bind, since everything is set in the constructor.
 */
public final class SearchBarViewHolder extends RecyclerView.ViewHolder {
    public final HomeAdapter adapter;

    public static final int VIEW_TYPE_SEARCH = 0;

    public SearchBarViewHolder(HomeAdapter adapter,@NonNull View view) {
        super(view);
        this.adapter=adapter;

        final RelativeLayout searchContainer = view.findViewById(R.id.search_container_1);
        final ImageButton searchBarIcon = view.findViewById(R.id.search_bar_icon_1);
        final TextView searchBarTitle = view.findViewById(R.id.search_bar_title_1);
        // The text is fetched once, at construction, so a holder keeps the text it was created
        // with.
        searchBarTitle.setText(AppUtils2.getText(R.string.find_product));

        // The icon resource comes from AppUtils.getSearchIcon, so the icon choice lives in one
        // place.
        searchBarIcon.setImageResource(AppUtils.getSearchIcon());

        searchContainer.setBackgroundColor(AppConfig.getBackgroundColor(searchContainer.getContext()));
        searchBarTitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        // The listener covers the whole row, so a tap on the icon or the text also counts.
        view.setOnClickListener(new ItemClickListener(this,29));
    }
}
