/*
 * Header row with a title and a "more" link. The link's text comes from a string resource, uses
 * the regular font, and its clicks go to an ItemClickListener with code 22. The title is only
 * looked up here; neither its text nor its font is set in this holder.
 */
package app.home.adapter;

import androidx.recyclerview.widget.RecyclerView;
import app.util.AppUtils2;

import app.ui.adapter.ItemClickListener;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;


import nl.fentetia.R;

import app.font.FontLoader;
import app.font.FontWeight;

public final class Header1ViewHolder extends RecyclerView.ViewHolder {

    public static final int ZERO_INDEX = 0;

    public final HomeAdapter parentAdapter;

    public final TextView title;

    public final TextView moreTitle;

    public Header1ViewHolder(HomeAdapter parentAdapter, View view) {
        super(view);

        this.parentAdapter = parentAdapter;

        RelativeLayout container = view.findViewById(R.id.header1_container);
        this.title = view.findViewById(R.id.header1_title);
        this.moreTitle = view.findViewById(R.id.header1_more_title);

        TextView _this = this.moreTitle;
        _this.setText(AppUtils2.getText(R.string.more));
        _this.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        // Only the "more" text is clickable, not the whole header row.
        _this.setOnClickListener(new ItemClickListener(this, 22));
    }
}
