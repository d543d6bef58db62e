/*
 * Shows a home content block as a bold title above a line drawn in the main colour. The title text
 * is taken from the block's text2 at bind time, after the base image binding. Taps go to
 * ItemClickListener with code 18.
 */
package app.home.adapter;

import app.ui.adapter.ItemClickListener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.ContentBlock;
import nl.fentetia.app.model.gson.startup.HomeRowStyle;

import app.config.AppConfig;

import app.font.FontLoader;
import app.font.FontWeight;

public final class TextRowViewHolder2 extends BaseImageViewHolder {
    public static final int zeroValue = 0;
    public final ContentBlockAdapter adapter11;
    public final View lineView;
    public final TextView titleView;

    public TextRowViewHolder2(ContentBlockAdapter contentBlockAdapter, View view) {
        super(contentBlockAdapter, view);
        this.adapter11 = contentBlockAdapter;
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.lineView = view.findViewById(R.id.line);
        Integer num = contentBlockAdapter.highlightColor;
        // A null highlightColor leaves the layout's text colour.
        if (num != null) {
            this.titleView.setTextColor(num.intValue());
        }
        this.lineView.setBackgroundColor(AppConfig.getMainColor(this.lineView.getContext()));
        this.titleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
        view.setOnClickListener(new ItemClickListener(this, 18));
    }


    @Override
    public final void bindImage(int position, int orientation) {
        super.bindImage(position, orientation);
        ContentBlock contentBlock = (ContentBlock) this.adapter11.items.get(position);
        // For ROW_2_15 the title allows two lines and is centred (gravity 17 is Gravity.CENTER),
        // and the line is centred horizontally (1 is CENTER_HORIZONTAL). setLayoutParams is needed
        // for the changed params to take effect. Other view types leave these settings as they
        // are.
        if (orientation == HomeRowStyle.ROW_2_15.viewType()) {
            this.titleView.setMaxLines(2);
            this.titleView.setGravity(17);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.lineView.getLayoutParams();
            layoutParams.gravity = 1;
            this.lineView.setLayoutParams(layoutParams);
        }
        this.titleView.setText(contentBlock.getText2());
    }
}
