/*
 * Sets up the views of one gift row once, when the holder is built. It finds the image, title and
 * choose button, sets the button text and the bold title typeface, and gives the button a tint
 * that depends on its enabled state. It then attaches two click listeners, each given this holder:
 * one for the button and one for the whole row.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import app.config.AppConfig;
import app.font.FontLoader;
import app.font.FontWeight;
import app.util.AppUtils2;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import nl.fentetia.R;

public final class GiftViewHolder extends RecyclerView.ViewHolder {
    public final GiftAdapter adapter;
    public final ImageView imageView;
    public final TextView titleView;
    public final Button chooseButton;

    public GiftViewHolder(GiftAdapter giftAdapter, View view) {
        super(view);
        this.adapter = giftAdapter;
        LinearLayout parentView = (LinearLayout) view.findViewById(R.id.gift_parent_view);
        ConstraintLayout imageContainer = (ConstraintLayout) view.findViewById(R.id.image_container);
        this.imageView = (ImageView) view.findViewById(R.id.image);
        this.titleView = (TextView) view.findViewById(R.id.title);
        Button button = (Button) view.findViewById(R.id.choose_gift);
        this.chooseButton = button;
        button.setText(AppUtils2.getText(R.string.choose));
        this.titleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
        // ColorStateList takes the first state list that matches, so an enabled button takes the
        // shop's main color and a disabled one (negated state_enabled) takes light gray; toggling
        // setEnabled therefore recolors the button.
        int[][] states = {new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled}};
        button.setBackgroundTintList(new ColorStateList(states, new int[]{AppConfig.getMainColor(button.getContext()), Color.parseColor("#E0E0E0")}));
        // The two listeners are the same class with the same holder and differ only in the second
        // argument, 0 for the button and 1 for the row container.
        button.setOnClickListener(new CartClickListener(this, 0));
        parentView.setOnClickListener(new CartClickListener(this, 1));
    }
}
