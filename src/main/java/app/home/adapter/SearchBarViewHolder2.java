/*
 * Builds one home-list search row: a title framed with a stroke in the main colour and an icon on
 * a main-colour background, all on the configured background colour. Taps go to ClickDispatcher
 * code 0, which opens search through this HomeAdapter's clickHandler.
 */
package app.home.adapter;

import androidx.recyclerview.widget.RecyclerView;
import app.util.AppUtils;
import app.util.AppUtils2;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;


import nl.fentetia.R;

import app.config.AppConfig;

import app.font.FontLoader;
import app.font.FontWeight;

import app.util2.AppDataStore;

public final class SearchBarViewHolder2 extends RecyclerView.ViewHolder {
    public final HomeAdapter adapter;


    public SearchBarViewHolder2(HomeAdapter homeAdapter, View view) {
        super(view);

        this.adapter = homeAdapter;

        RelativeLayout container = view.findViewById(R.id.search_container_2);
        TextView searchTitle = view.findViewById(R.id.search_bar_title_2);
        ImageButton searchIcon = view.findViewById(R.id.search_bar_icon_2);

        searchTitle.setText(AppUtils2.getText(R.string.find_product));
        searchIcon.setImageResource(AppUtils.getSearchIcon());

        container.setBackgroundColor(AppConfig.getBackgroundColor(container.getContext()));

        // mutate() gives this view its own drawable state, so setting the stroke does not change
        // other views that share the same background resource. The cast requires the background to
        // be a GradientDrawable, such as a shape drawable. The (int) cast drops any fraction of
        // the pixel width.
        GradientDrawable fieldBackground = (GradientDrawable) searchTitle.getBackground().mutate();
        fieldBackground.setStroke((int) AppDataStore.dpToPx(2.0F), AppConfig.getMainColor(searchTitle.getContext()));

        searchIcon.setBackgroundColor(AppConfig.getMainColor(searchIcon.getContext()));

        searchTitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        view.setOnClickListener(new ClickDispatcher(0, this));
    }

}
