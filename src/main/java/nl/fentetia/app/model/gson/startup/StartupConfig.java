/*
 * Root of the startup data: shop settings, menu, tab bar, content blocks, custom content,
 * countries, product categories, brands and featured products, each mapped from a JSON key. The
 * non-Parcel constructors fill every collection and nested object except settings with an empty
 * instance. getTabBar uses the parsed tab list only for TABBAR_0 and otherwise builds a list from
 * this config. The object crosses component boundaries as a Parcel, written and read in one fixed
 * field order.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.stream.Collectors;

import app.model.Category;
import app.config.AppConfig;
import featured.FeaturedGroup;

public final class StartupConfig implements Parcelable, Serializable {

    /**
     * Fields without SerializedName, here and below, are read from JSON keys equal to their own
     * names, such as "settings" and "brands".
     */
    private ShopSettings settings;
    private ArrayList<MenuItem2> menu;
    @SerializedName("tabbar")
    private ArrayList<BottomBarItem> tabBar;
    @SerializedName("contentblocks")
    private HomeSections contentBlocks;
    @SerializedName("customcontent")
    private HeaderStyles customContent;
    private ArrayList<Country> countries;
    @SerializedName("productcategories")
    private ArrayList<Category> productCategories;
    private ArrayList<Announcement> brands;
    @SerializedName("featuredproducts")
    private ArrayList<FeaturedGroup> featuredProducts;

    public StartupConfig() {
        this(new ShopSettings());
    }

    /**
     * settings is stored exactly as passed; every other field starts as a fresh empty list or
     * empty object.
     */
    public StartupConfig(ShopSettings settings) {
        this.settings = settings;
        menu = new ArrayList<>();
        tabBar = new ArrayList<>();
        contentBlocks = new HomeSections();
        customContent = new HeaderStyles();
        countries = new ArrayList<>();
        productCategories = new ArrayList<>();
        brands = new ArrayList<>();
        featuredProducts = new ArrayList<>();
    }

    public ArrayList<Announcement> getBrands() {
        return brands;
    }

    public HomeSections getContentBlocks() {
        return contentBlocks;
    }

    public ArrayList<Country> getCountries() {
        return countries;
    }

    public HeaderStyles getCustomContent() {
        return customContent;
    }

    public ArrayList<FeaturedGroup> getFeaturedProducts() {
        return featuredProducts;
    }

    public ArrayList<MenuItem2> getMenu() {
        return menu;
    }

    public ArrayList<Category> getProductCategories() {
        return productCategories;
    }

    public ShopSettings getSettings() {
        return settings;
    }

    public ArrayList<BottomBarItem> getTabBar() {
        // Each call for the styles other than TABBAR_0 builds a new list object from this config;
        // styles not listed fall to default and return null, so callers must handle null.
        switch (AppConfig.getNavigationTabBar()) {
            case TABBAR_0: // uses the parsed tabbar tabs, at most five.
                // A null or empty parsed list gives null rather than an empty list. With seven
                // parsed items, the first five are copied into a new list; with five or fewer, the
                // stored list itself is returned, so changing it changes this config.
                if (tabBar == null || tabBar.isEmpty())
                    return null;
                else
                    return tabBar.size() > 5 ? tabBar.stream().limit(5).collect(Collectors.toCollection(ArrayList::new)) : tabBar;
            case TABBAR_1:
                return new ItemsWithoutSearch(this);
            case TABBAR_2:
            case TABBAR_3:
                return new DefaultBottomBarItems(this);
            case TABBAR_4:
                return new BottomBarMenuItems(this);
            case TABBAR_6:
                return new BottomBarGuestItems(this);
            case TABBAR_7:
            case TABBAR_8:
                return new BottomBarHomeItems(this);
            case TABBAR_9:
                return new BottomBarItems(this);
            case TABBAR_10:
                return new BottomBarItems2(this);
            default:
                return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Lists go through writeTypedList, which writes elements without class names, so the
        // Parcel constructor must name each element type's CREATOR; the order here must match the
        // reads there one for one.
        dest.writeParcelable(settings, flags);
        dest.writeTypedList(menu);
        dest.writeTypedList(tabBar);
        dest.writeParcelable(contentBlocks, flags);
        dest.writeParcelable(customContent, flags);
        dest.writeTypedList(countries);
        dest.writeTypedList(productCategories);
        dest.writeTypedList(brands);
        dest.writeTypedList(featuredProducts);
    }

    /**
     * Reads mirror writeToParcel's order: single objects are resolved through their class loader
     * and lists through each element type's CREATOR.
     */
    public StartupConfig(Parcel in) {
        settings = in.readParcelable(ShopSettings.class.getClassLoader());
        menu = in.createTypedArrayList(MenuItem2.CREATOR);
        tabBar = in.createTypedArrayList(BottomBarItem.CREATOR);
        contentBlocks = in.readParcelable(HomeSections.class.getClassLoader());
        customContent = in.readParcelable(HeaderStyles.class.getClassLoader());
        countries = in.createTypedArrayList(Country.CREATOR);
        productCategories = in.createTypedArrayList(Category.CREATOR);
        brands = in.createTypedArrayList(Announcement.CREATOR);
        featuredProducts = in.createTypedArrayList(FeaturedGroup.CREATOR);
    }

    public static final Creator<StartupConfig> CREATOR = new StartupConfigCreator();

}
