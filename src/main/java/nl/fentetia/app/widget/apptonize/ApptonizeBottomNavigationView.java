/*
 * Bottom navigation bar that takes its colours and label mode from startup settings in
 * AppDataStore and AppConfig. setup runs from the constructor and again through reapplyTheme, so a
 * settings change can recolour an existing bar. In the layout editor it does nothing. Icons and
 * text each get a two-state colour list keyed on the checked state, and labels are shown or hidden
 * by tab-bar style.
 */
package nl.fentetia.app.widget.apptonize;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import nl.fentetia.app.model.gson.startup.NavigationSettings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.config.AppConfig;

import app.util2.AppDataStore;

public class ApptonizeBottomNavigationView extends BottomNavigationView {

    public ApptonizeBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ApptonizeBottomNavigationView.this.setup(context);
    }

    public final void reapplyTheme(Context context) {
        ApptonizeBottomNavigationView.this.setup(context);
    }

    private void setup(Context context) {

        if (this.isInEditMode()) return;

        // Inactive icons and inactive text share one colour, while the checked text colour is
        // separate from the checked icon colour.
        int[] colors = new int[]{
                AppDataStore.getStartupSettings().getLayout().getTabBarIconsInactiveColorInt(context),
                AppDataStore.getStartupSettings().getLayout().getTabBarIconsActiveColorInt(context)
        };
        int[] textColors = new int[]{
                AppDataStore.getStartupSettings().getLayout().getTabBarIconsInactiveColorInt(context),
                AppDataStore.getStartupSettings().getLayout().getTabBarTextColorInt(context)
        };
        // Both rows require state_enabled, so a disabled item matches neither row and falls back
        // to the list's default, which is the first, unchecked colour.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}  // checked
        };

        ColorStateList textColorStateList = new ColorStateList(states, textColors);
        ColorStateList iconColorStateList = new ColorStateList(states, colors);
        this.setItemTextColor(textColorStateList);
        this.setItemIconTintList(iconColorStateList);

        this.setBackgroundColor(AppConfig.getTabBarColor(context));

        // labels
        NavigationSettings navigationSettings = AppDataStore.getStartupSettings().getNavigation();
        boolean createLabels = false;
        // TABBAR_0 follows the navigation setting isTabBarShowText, the four listed styles always
        // show labels, and any other style keeps createLabels false, so its labels are hidden.
        switch (AppConfig.getNavigationTabBar()) {
            case TABBAR_0:
                createLabels = navigationSettings.isTabBarShowText();
                break;
            case TABBAR_8:
            case TABBAR_10:
            case TABBAR_3:
            case TABBAR_4:
                createLabels = true;
                break;
        }
        // 1: labeled, 2: unlabeled
        int constant = createLabels ? 1 : 2;
        this.setLabelVisibilityMode(constant);
    }

}
