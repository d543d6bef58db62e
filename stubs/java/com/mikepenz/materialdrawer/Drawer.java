package com.mikepenz.materialdrawer;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.mikepenz.materialize.view.ScrimInsetsRelativeLayout;

/**
 * Stand-in for the MaterialDrawer library's Drawer (not served here): the drawer that
 * DrawerBuilder.build() put into the activity, opened and closed on its DrawerLayout.
 */
public class Drawer {

    /**
     * Told when the drawer opens, closes or slides.
     */
    public interface OnDrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerSlide(View drawerView, float slideOffset);
    }

    private final DrawerLayout drawerLayout;
    private final ScrimInsetsRelativeLayout slider;
    private final int gravity;

    Drawer(DrawerLayout drawerLayout, ScrimInsetsRelativeLayout slider, int gravity) {
        this.drawerLayout = drawerLayout;
        this.slider = slider;
        this.gravity = gravity;
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public ScrimInsetsRelativeLayout getSlider() {
        return slider;
    }

    public void openDrawer() {
        drawerLayout.openDrawer(gravity);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(gravity);
    }

    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(gravity);
    }

    static int defaultGravity() {
        return GravityCompat.START;
    }
}
