/*
 * Holds navigation styling from the startup JSON: a menu style, a tab bar style, and a general top
 * bar style plus top bar styles for the home, category, overview and product pages. Every style
 * getter follows the same steps. It trims the stored text, compares it case-insensitively with
 * each enum constant's getStyle() text, and returns the first match, or else its own ShopSettings
 * default. The raw strings are kept as parsed, so the lookup runs again on each call. Parcel
 * writing and reading handle the eight fields in the same order.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class NavigationSettings implements Parcelable, Serializable {
    public static final Parcelable.Creator<NavigationSettings> CREATOR = new ItemCreator();
    private String menu;
    @SerializedName("tabbar")
    private String tabBar;
    @SerializedName("topbar")
    private String topBar;
    @SerializedName("topbar_home")
    private String topBarHome;
    @SerializedName("topbar_categorypage")
    private String topBarCategoryPage;
    @SerializedName("topbar_overviewpage")
    private String topBarOverviewPage;
    @SerializedName("topbar_productpage")
    private String topBarProductPage;
    @SerializedName("tabbar_showtext")
    private boolean tabBarShowText = false;

    /**
     * Null or blank text returns the default from the else branch. Text that matches no MenuStyle
     * falls out of the loop to the same default, so both paths give DEFAULT_NAVIGATION_MENU.
     */
    public MenuStyle getMenu() {
        if (menu != null && !menu.trim().isEmpty()) {
            MenuStyle[] menuStyles = MenuStyle.values();
            for (MenuStyle m : menuStyles) {
                if (menu.trim().equalsIgnoreCase(m.getStyle())) {
                    return m;
                }
            }
        } else {
            return ShopSettings.DEFAULT_NAVIGATION_MENU;
        }
        return ShopSettings.DEFAULT_NAVIGATION_MENU;
    }

    /**
     * This is the same lookup as getMenu over TabBarStyle; missing and unknown text both give
     * DEFAULT_NAVIGATION_TABBAR.
     */
    public TabBarStyle getTabBar() {
        if (tabBar != null && !tabBar.trim().isEmpty()) {
            TabBarStyle[] styles = TabBarStyle.values();
            for (TabBarStyle t : styles) {
                if (tabBar.trim().equalsIgnoreCase(t.getStyle())) {
                    return t;
                }
            }
        } else {
            return ShopSettings.DEFAULT_NAVIGATION_TABBAR;
        }
        return ShopSettings.DEFAULT_NAVIGATION_TABBAR;
    }

    /**
     * For example, "TOPBAR_14 " trims to "TOPBAR_14", equals "topbar_14" when case is ignored, and
     * returns TOPBAR_14_HOME. "topbar_36" has no constant and returns DEFAULT_NAVIGATION_TOPBAR.
     */
    public TopBarStyle getTopBar() {
        if (topBar != null && !topBar.trim().isEmpty()) {
            TopBarStyle[] topBarStyles = TopBarStyle.values();
            for (TopBarStyle t : topBarStyles) {
                if (topBar.trim().equalsIgnoreCase(t.getStyle())) {
                    return t;
                }
            }
        } else {
            return ShopSettings.DEFAULT_NAVIGATION_TOPBAR;
        }
        return ShopSettings.DEFAULT_NAVIGATION_TOPBAR;
    }

    /**
     * When topbar_categorypage is missing or unknown, this returns the category page default, not
     * whatever getTopBar resolves to; a page-specific setting never falls back to the general top
     * bar.
     */
    public TopBarStyle getTopBarCategoryPage() {
        if (topBarCategoryPage != null && !topBarCategoryPage.trim().isEmpty()) {
            TopBarStyle[] topBarStyles = TopBarStyle.values();
            for (TopBarStyle t : topBarStyles) {
                if (topBarCategoryPage.trim().equalsIgnoreCase(t.getStyle())) {
                    return t;
                }
            }
        } else {
            return ShopSettings.DEFAULT_NAVIGATION_TOPBAR_CATEGORYPAGE;
        }
        return ShopSettings.DEFAULT_NAVIGATION_TOPBAR_CATEGORYPAGE;
    }

    /**
     * Falls back to DEFAULT_NAVIGATION_TOPBAR_HOME on its own, whatever the general topbar value
     * is.
     */
    public TopBarStyle getTopBarHome() {
        if (topBarHome != null && !topBarHome.trim().isEmpty()) {
            TopBarStyle[] topBarStyles = TopBarStyle.values();
            for (TopBarStyle t : topBarStyles) {
                if (topBarHome.trim().equalsIgnoreCase(t.getStyle())) {
                    return t;
                }
            }
        } else {
            return ShopSettings.DEFAULT_NAVIGATION_TOPBAR_HOME;
        }
        return ShopSettings.DEFAULT_NAVIGATION_TOPBAR_HOME;
    }

    /**
     * Falls back only to the overview page default, independent of the other top bar fields.
     */
    public TopBarStyle getTopBarOverviewPage() {
        if (topBarOverviewPage != null && !topBarOverviewPage.trim().isEmpty()) {
            TopBarStyle[] topBarStyles = TopBarStyle.values();
            for (TopBarStyle t : topBarStyles) {
                if (topBarOverviewPage.trim().equalsIgnoreCase(t.getStyle())) {
                    return t;
                }
            }
        } else {
            return ShopSettings.DEFAULT_NAVIGATION_TOPBAR_OVERVIEWPAGE;
        }
        return ShopSettings.DEFAULT_NAVIGATION_TOPBAR_OVERVIEWPAGE;
    }

    /**
     * Falls back only to the product page default, independent of the other top bar fields.
     */
    public TopBarStyle getTopBarProductPage() {
        if (topBarProductPage != null && !topBarProductPage.trim().isEmpty()) {
            TopBarStyle[] topBarStyles = TopBarStyle.values();
            for (TopBarStyle t : topBarStyles) {
                if (topBarProductPage.trim().equalsIgnoreCase(t.getStyle())) {
                    return t;
                }
            }
        } else {
            return ShopSettings.DEFAULT_NAVIGATION_TOPBAR_PRODUCTPAGE;
        }
        return ShopSettings.DEFAULT_NAVIGATION_TOPBAR_PRODUCTPAGE;
    }

    public boolean isTabBarShowText() {
        return tabBarShowText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is menu, tabBar, topBar, home, category, overview, product, and then the flag,
        // and it must match the Parcel constructor. Changing one side alone shifts every later
        // field.
        dest.writeString(this.menu);
        dest.writeString(this.tabBar);
        dest.writeString(this.topBar);
        dest.writeString(this.topBarHome);
        dest.writeString(this.topBarCategoryPage);
        dest.writeString(this.topBarOverviewPage);
        dest.writeString(this.topBarProductPage);
        dest.writeByte((byte) (this.tabBarShowText ? 1 : 0));
    }

    public NavigationSettings() {
    }

    public NavigationSettings(Parcel in) {
        this.menu = in.readString();
        this.tabBar = in.readString();
        this.topBar = in.readString();
        this.topBarHome = in.readString();
        this.topBarCategoryPage = in.readString();
        this.topBarOverviewPage = in.readString();
        this.topBarProductPage = in.readString();
        // The boolean travels as one byte, 1 for true; any nonzero byte reads as true.
        this.tabBarShowText = in.readByte() != 0;
    }
}
