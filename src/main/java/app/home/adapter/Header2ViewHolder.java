/*
 * Header row that holds a title and a subtitle, setting their fonts once at creation (semi-bold
 * for the title, regular for the subtitle), so binding has only to fill in text. Unlike the other
 * header, it sets no click handling.
 */
package app.home.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


import nl.fentetia.R;

import app.font.FontLoader;
import app.font.FontWeight;

public final class Header2ViewHolder extends RecyclerView.ViewHolder {

    public static final int ZERO_INDEX = 0;

    public final HomeAdapter parentAdapter;

    public final TextView title;

    public final TextView subtitle;

    public Header2ViewHolder(HomeAdapter parentAdapter, View view) {
        super(view);

        this.parentAdapter = parentAdapter;
        ConstraintLayout container = view.findViewById(R.id.header2_container);
        TextView headerTitle = view.findViewById(R.id.header2_title);
        this.title = headerTitle;
        TextView headerSubtitle = view.findViewById(R.id.header2_subtitle);
        this.subtitle = headerSubtitle;

        // Fonts are applied through the local references, which point to the same views as the
        // fields.
        headerTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        headerSubtitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
    }
}
