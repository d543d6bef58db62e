package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.mikepenz.materialize.view.ScrimInsetsRelativeLayout;

import nl.fentetia.R;

/**
 * Stand-in for the MaterialDrawer library's DrawerBuilder (not served here), for a drawer with a
 * custom view: build() moves the root view's content into a DrawerLayout (R.layout.material_drawer)
 * and adds a slider (R.layout.material_drawer_slider) holding the custom view at the start edge.
 * A drawer width of -1 takes the library's default: the screen width less the action bar height,
 * at most R.dimen.material_drawer_width.
 */
public class DrawerBuilder {

    private boolean used;
    private Activity activity;
    private ViewGroup rootView;
    private View customView;
    private int drawerWidth = -1;
    private boolean translucentStatusBar = true;
    private Drawer.OnDrawerListener onDrawerListener;
    private final int gravity = Drawer.defaultGravity();

    public DrawerBuilder withActivity(Activity activity) {
        this.activity = activity;
        this.rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        return this;
    }

    public DrawerBuilder withRootView(ViewGroup rootView) {
        this.rootView = rootView;
        return this;
    }

    public DrawerBuilder withCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    public DrawerBuilder withDrawerWidthPx(int drawerWidthPx) {
        this.drawerWidth = drawerWidthPx;
        return this;
    }

    public DrawerBuilder withTranslucentStatusBar(boolean translucentStatusBar) {
        this.translucentStatusBar = translucentStatusBar;
        return this;
    }

    public DrawerBuilder withDisplayBelowStatusBar(boolean displayBelowStatusBar) {
        return this;
    }

    public DrawerBuilder withOnDrawerListener(Drawer.OnDrawerListener onDrawerListener) {
        this.onDrawerListener = onDrawerListener;
        return this;
    }

    public Drawer build() {
        if (used) {
            throw new RuntimeException("you must not reuse a DrawerBuilder builder");
        }
        if (activity == null) {
            throw new RuntimeException("please pass an activity");
        }
        used = true;
        DrawerLayout drawerLayout = (DrawerLayout) activity.getLayoutInflater().inflate(R.layout.material_drawer, rootView, false);
        View content = rootView.getChildAt(0);
        rootView.removeView(content);
        drawerLayout.addView(content, new FrameLayout.LayoutParams(-1, -1));
        rootView.addView(drawerLayout, new ViewGroup.LayoutParams(-1, -1));
        if (translucentStatusBar) {
            activity.getWindow().setStatusBarColor(0);
        }
        if (onDrawerListener != null) {
            drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                @Override
                public void onDrawerOpened(View drawerView) {
                    onDrawerListener.onDrawerOpened(drawerView);
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    onDrawerListener.onDrawerClosed(drawerView);
                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    onDrawerListener.onDrawerSlide(drawerView, slideOffset);
                }
            });
        }
        ScrimInsetsRelativeLayout slider = (ScrimInsetsRelativeLayout) activity.getLayoutInflater().inflate(R.layout.material_drawer_slider, drawerLayout, false);
        slider.setBackgroundColor(activity.getResources().getColor(R.color.material_drawer_background, activity.getTheme()));
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) slider.getLayoutParams();
        params.gravity = gravity;
        if (drawerWidth > -1) {
            params.width = drawerWidth;
        } else {
            TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{R.attr.actionBarSize});
            int actionBarHeight = a.getDimensionPixelSize(0, 0);
            a.recycle();
            if (actionBarHeight == 0) {
                actionBarHeight = activity.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
            }
            params.width = Math.min(activity.getResources().getDisplayMetrics().widthPixels - actionBarHeight,
                    activity.getResources().getDimensionPixelSize(R.dimen.material_drawer_width));
        }
        slider.setLayoutParams(params);
        if (customView != null) {
            slider.addView(customView, new RelativeLayout.LayoutParams(-1, -1));
        }
        slider.setId(R.id.material_drawer_slider_layout);
        drawerLayout.addView(slider, 1);
        activity = null;
        return new Drawer(drawerLayout, slider, gravity);
    }
}
