/*
 * Row of the navigation drawer list. The constructor looks up the image, title and arrow views,
 * sets the image's aspect ratio to the configured category image ratio and picks the title font
 * from the configured menu style. Clicks anywhere on the row go to a RowClickListener in mode 16.
 * The class has no binding method of its own; its views are exposed as public final fields.
 */
package app.ui.adapter;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.config.AppConfig;


import app.font.FontLoader;
import app.font.FontWeight;
import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.MenuStyle;

public final class MenuItemHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    public final ImageView arrowView;
    public final DrawerAdapter listener;
    public final ConstraintLayout imageContainer;
    public final ImageView imageView;
    public final TextView titleView;

    public MenuItemHolder(DrawerAdapter listener, View itemView) {
        super(itemView);
        this.listener = listener;
        this.imageContainer = (ConstraintLayout) itemView.findViewById(R.id.image_container);
        this.imageView = (ImageView) itemView.findViewById(R.id.image);
        this.titleView = (TextView) itemView.findViewById(R.id.title);
        this.arrowView = (ImageView) itemView.findViewById(R.id.arrow);
        // Cloning and reapplying the container's constraints changes only the image's ratio and
        // keeps the rest of the layout's constraints.
        ConstraintSet constraints = new ConstraintSet();
        constraints.clone(this.imageContainer);
        constraints.setDimensionRatio(R.id.image, AppConfig.getCategoryImageRatio());
        constraints.applyTo(this.imageContainer);
        // Menu styles 1, 5 and 9 get medium-weight titles; every other style gets regular weight.
        if (AppConfig.getNavigationMenu() == MenuStyle.MENU_1 || AppConfig.getNavigationMenu() == MenuStyle.MENU_5 || AppConfig.getNavigationMenu() == MenuStyle.MENU_9) {
            this.titleView.setTypeface(FontLoader.getTypeface(FontWeight.MEDIUM));
        } else {
            this.titleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        }
        itemView.setOnClickListener(new RowClickListener(16, this));
    }
}
