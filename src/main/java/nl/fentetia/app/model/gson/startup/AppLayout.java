/*
 * Holds a shop's layout settings as raw strings, filled by Gson from the JSON keys named in
 * @SerializedName, and turns them into values the UI can use. Each color getter passes its raw
 * string, a ShopSettings default and a color resource to StyleParser.getColorInt. The font, system
 * tray and icon set getters match the trimmed string, ignoring case, against an enum and fall back
 * to a fixed default. The same 34 strings travel through a Parcel in one fixed order, written by
 * writeToParcel and read back by the Parcel constructor.
 */
package nl.fentetia.app.model.gson.startup;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import nl.fentetia.R;

public final class AppLayout implements Parcelable, Serializable {

    private String font;
    /**
     * The Java name differs from the JSON key "font2", so renaming the field leaves parsing
     * unchanged, but changing the annotation changes which key is read.
     */
    @SerializedName("font2")
    private String secondFont;
    @SerializedName("font3")
    private String thirdFont;
    @SerializedName("maincolor")
    private String mainColor;
    @SerializedName("backgroundcolor")
    private String backgroundColor;
    @SerializedName("topbarcolor")
    private String topBarColor;
    @SerializedName("tabbarcolor")
    private String tabBarColor;
    @SerializedName("regulariconscolor")
    private String regularIconsColor;
    @SerializedName("topbariconscolor")
    private String topBarIconsColor;
    @SerializedName("tabbariconscoloractive")
    private String tabBarIconsColorActive;
    @SerializedName("tabbariconscolorinactive")
    private String tabBarIconsColorInactive;
    @SerializedName("topbarcirclebackgroundcolor")
    private String topBarCircleBackgroundColor;
    @SerializedName("topbarcirclecolor")
    private String topBarCircleColor;
    @SerializedName("topbartextcolor")
    private String topBarTextColor;
    @SerializedName("tabbarcirclebackgroundcolor")
    private String tabBarCircleBackgroundColor;
    @SerializedName("tabbarcirclecolor")
    private String tabBarCircleColor;
    @SerializedName("tabbartextcolor")
    private String tabBarTextColor;
    @SerializedName("cartbuttoncolor")
    private String cartButtonColor;
    @SerializedName("sortfiltercolor")
    private String sortFilterColor;
    @SerializedName("viewselectioncolor")
    private String viewSelectionColor;
    @SerializedName("addtowishlistbuttoncolor")
    private String addToWishlistButtonColor;
    @SerializedName("actiontextcolor")
    private String actionTextColor;
    @SerializedName("home1textcolor")
    private String home1TextColor;
    @SerializedName("home1buttonbackgroundcolor")
    private String home1ButtonBackgroundColor;
    @SerializedName("ratingbarstarcolor")
    private String ratingBarStarColor;
    @SerializedName("salelabelcolor")
    private String saleLabelColor;
    @SerializedName("freeshippingtextcolor")
    private String freeShippingTextColor;
    @SerializedName("stockcolor")
    private String stockColor;
    @SerializedName("notinstockcolor")
    private String notInStockColor;
    @SerializedName("backordercolor")
    private String backorderColor;
    @SerializedName("deliverytimeframecolor")
    private String deliveryTimeFrameColor;
    @SerializedName("originalpricetextcolor")
    private String originalPriceTextColor;
    /**
     * Holds the raw name of a ThemeMode, which getSystemTrayColor resolves, rather than a color
     * string.
     */
    @SerializedName("systemtraycolor")
    private String systemTrayColor;
    /**
     * Holds a raw PresetSet value, which getIconSet turns into that set's number.
     */
    @SerializedName("iconset")
    private String iconSet;

    /**
     * Public no-argument constructor that Gson can call before it fills the fields; until then
     * every field is null.
     */
    public AppLayout() {
    }

    /**
     * Every color getter below has this shape: it hands the raw string, a ShopSettings default and
     * a color resource id to StyleParser.getColorInt and returns that int unchanged. How a null or
     * malformed string gets resolved is decided inside getColorInt, not here, and the Context is
     * only passed through.
     */
    public int getActionTextColorInt(final Context context) {
        return StyleParser.getColorInt(context, actionTextColor, ShopSettings.DEFAULT_LAYOUT_ACTION_TEXT_COLOR, R.color.actionTextColor);
    }

    public int getAddToWishlistButtonColorInt(final Context context) {
        return StyleParser.getColorInt(context, addToWishlistButtonColor, ShopSettings.DEFAULT_LAYOUT_ADD_TO_WISHLIST_BUTTON_COLOR, R.color.iconTint);
    }

    public int getBackgroundColorInt(final Context context) {
        return StyleParser.getColorInt(context, backgroundColor, ShopSettings.DEFAULT_LAYOUT_BACKGROUND_COLOR, R.color.windowBackground);
    }

    public int getBackorderColorInt(final Context context) {
        return StyleParser.getColorInt(context, backorderColor, ShopSettings.DEFAULT_LAYOUT_BACKORDER_COLOR, R.color.backorderColor);
    }

    public int getCartButtonColorInt(final Context context) {
        // The cart button, main color and free-shipping text all use R.color.colorAccent as their
        // resource argument, while each keeps its own ShopSettings default.
        return StyleParser.getColorInt(context, cartButtonColor, ShopSettings.DEFAULT_LAYOUT_CART_BUTTON_COLOR, R.color.colorAccent);
    }

    public int getDeliveryTimeFrameColorInt(final Context context) {
        return StyleParser.getColorInt(context, deliveryTimeFrameColor, ShopSettings.DEFAULT_LAYOUT_DELIVERY_TIME_FRAME_COLOR, R.color.deliveryTimeFrameColor);
    }

    public int getFreeShippingTextColorInt(final Context context) {
        return StyleParser.getColorInt(context, freeShippingTextColor, ShopSettings.DEFAULT_LAYOUT_FREE_SHIPPING_TEXT_COLOR, R.color.colorAccent);
    }

    public int getHome1ButtonBackgroundColorInt(final Context context) {
        return StyleParser.getColorInt(context, home1ButtonBackgroundColor, ShopSettings.DEFAULT_LAYOUT_HOME1_BUTTON_BACKGROUND_COLOR, R.color.home1ButtonBackgroundColor);
    }

    public int getHome1TextColorInt(final Context context) {
        return StyleParser.getColorInt(context, home1TextColor, ShopSettings.DEFAULT_LAYOUT_HOME1_TEXT_COLOR, R.color.home1TextColor);
    }

    public int getMainColorInt(final Context context) {
        return StyleParser.getColorInt(context, mainColor, ShopSettings.DEFAULT_LAYOUT_MAIN_COLOR, R.color.colorAccent);
    }

    public int getNotInStockColorInt(final Context context) {
        return StyleParser.getColorInt(context, notInStockColor, ShopSettings.DEFAULT_LAYOUT_NOT_IN_STOCK_COLOR, R.color.outOfStockColor);
    }

    public int getOriginalPriceTextColorInt(final Context context) {
        return StyleParser.getColorInt(context, originalPriceTextColor, ShopSettings.DEFAULT_LAYOUT_ORIGINAL_PRICE_TEXT_COLOR, R.color.originalPriceTextColor);
    }

    public int getRatingBarStarColorInt(final Context context) {
        return StyleParser.getColorInt(context, ratingBarStarColor, ShopSettings.DEFAULT_LAYOUT_RATINGBAR_STAR_COLOR, R.color.ratingBarNormal);
    }

    public int getRegularIconsColorInt(final Context context) {
        return StyleParser.getColorInt(context, regularIconsColor, ShopSettings.DEFAULT_LAYOUT_REGULAR_ICONS_COLOR, R.color.iconTint);
    }

    public int getSaleLabelColorInt(final Context context) {
        return StyleParser.getColorInt(context, saleLabelColor, ShopSettings.DEFAULT_LAYOUT_SALE_LABEL_COLOR, R.color.saleLabel);
    }

    public int getSortFilterColorInt(final Context context) {
        // Sort/filter and view-selection colors use the platform's transparent color resource
        // instead of an app resource.
        return StyleParser.getColorInt(context, sortFilterColor, ShopSettings.DEFAULT_LAYOUT_SORT_FILTER_COLOR, android.R.color.transparent);
    }

    public int getStockColorInt(final Context context) {
        return StyleParser.getColorInt(context, stockColor, ShopSettings.DEFAULT_LAYOUT_STOCK_COLOR, R.color.inStockColor);
    }
    public int getTabBarCircleBackgroundColorInt(final Context context) {
        return StyleParser.getColorInt(context, tabBarCircleBackgroundColor, ShopSettings.DEFAULT_LAYOUT_TABBAR_CIRCLE_BACKGROUND_COLOR, R.color.badgeBackgroundColor);
    }

    public int getTabBarCircleColorInt(final Context context) {
        return StyleParser.getColorInt(context, tabBarCircleColor, ShopSettings.DEFAULT_LAYOUT_TABBAR_CIRCLE_COLOR, R.color.badgeTextColor);
    }

    public int getTabBarColorInt(final Context context) {
        return StyleParser.getColorInt(context, tabBarColor, ShopSettings.DEFAULT_LAYOUT_TABBAR_COLOR, R.color.bottomBarLayoutBackground);
    }

    /**
     * Active and inactive tab icons get separate defaults and separate resources, iconTint versus
     * iconTintNotActive.
     */
    public int getTabBarIconsActiveColorInt(final Context context) {
        return StyleParser.getColorInt(context, tabBarIconsColorActive, ShopSettings.DEFAULT_LAYOUT_TABBAR_ICONS_ACTIVE_COLOR, R.color.iconTint);
    }

    public int getTabBarIconsInactiveColorInt(final Context context) {
        return StyleParser.getColorInt(context, tabBarIconsColorInactive, ShopSettings.DEFAULT_LAYOUT_TABBAR_ICONS_INACTIVE_COLOR, R.color.iconTintNotActive);
    }

    public int getTabBarTextColorInt(final Context context) {
        return StyleParser.getColorInt(context, tabBarTextColor, ShopSettings.DEFAULT_LAYOUT_TABBAR_TEXT_COLOR, R.color.bottomBarTextColor);
    }

    /**
     * Top bar and tab bar badge circles share the badgeBackgroundColor and badgeTextColor
     * resources but have separate JSON keys and ShopSettings defaults.
     */
    public int getTopBarCircleBackgroundColorInt(final Context context) {
        return StyleParser.getColorInt(context, topBarCircleBackgroundColor, ShopSettings.DEFAULT_LAYOUT_TOPBAR_CIRCLE_BACKGROUND_COLOR, R.color.badgeBackgroundColor);
    }

    public int getTopBarCircleColorInt(final Context context) {
        return StyleParser.getColorInt(context, topBarCircleColor, ShopSettings.DEFAULT_LAYOUT_TOPBAR_CIRCLE_COLOR, R.color.badgeTextColor);
    }

    public int getTopBarColorInt(final Context context) {
        return StyleParser.getColorInt(context, topBarColor, ShopSettings.DEFAULT_LAYOUT_TOPBAR_COLOR, R.color.colorPrimary);
    }

    public int getTopBarIconsColorInt(final Context context) {
        return StyleParser.getColorInt(context, topBarIconsColor, ShopSettings.DEFAULT_LAYOUT_TOPBAR_ICONS_COLOR, R.color.iconTint);
    }

    public int getTopBarTextColorInt(final Context context) {
        return StyleParser.getColorInt(context, topBarTextColor, ShopSettings.DEFAULT_LAYOUT_TOPBAR_TEXT_COLOR, R.color.textPrimary);
    }

    public int getViewSelectionColorInt(final Context context) {
        return StyleParser.getColorInt(context, viewSelectionColor, ShopSettings.DEFAULT_LAYOUT_VIEW_SELECTION_COLOR, android.R.color.transparent);
    }

    /**
     * Resolves the tray setting to a ThemeMode by comparing the trimmed string, ignoring case,
     * with each constant's value() in declaration order, and the first match wins. For example, "
     * Abc " would match a constant whose value() is "abc". Null, blank and unmatched strings all
     * yield ShopSettings.DEFAULT_SYSTEM_TRAY_COLOR.
     */
    public ThemeMode getSystemTrayColor() {
        // The null test comes first so that trim() is never called on null.
        if (systemTrayColor != null && !systemTrayColor.trim().isEmpty()) {
            for (final ThemeMode theme : ThemeMode.values()) {
                if (systemTrayColor.trim().equalsIgnoreCase(theme.value()))
                    return theme;
            }
            // An unrecognised name reaches this line after the loop and gets the same default as a
            // missing one.
            return ShopSettings.DEFAULT_SYSTEM_TRAY_COLOR;
        }
        return ShopSettings.DEFAULT_SYSTEM_TRAY_COLOR;
    }

    /**
     * Maps the stored font id to the matching FontFamily's familyName(), not to the id itself.
     * Null, blank and unknown ids all return ShopSettings.DEFAULT_LAYOUT_FONT, so the result alone
     * cannot tell an unset font from a set one.
     */
    public String getFont() {
        if (font != null && !font.trim().isEmpty()) {
            for (final FontFamily fontFamily : FontFamily.values()) {
                if (font.trim().equalsIgnoreCase(fontFamily.id()))
                    return fontFamily.familyName();
            }
            return ShopSettings.DEFAULT_LAYOUT_FONT;
        }
        return ShopSettings.DEFAULT_LAYOUT_FONT;
    }

    /**
     * Returns true only for a null or whitespace-only font. An id that matches no FontFamily still
     * counts as set here, even though getFont returns the default for it.
     */
    public boolean isFontNull() {
        return (font == null || font.trim().isEmpty());
    }

    /**
     * Uses the same lookup and default as getFont, applied to the font2 value; getThirdFont
     * repeats this for font3.
     */
    public String getSecondFont() {
        if (secondFont != null && !secondFont.trim().isEmpty()) {
            for (final FontFamily fontFamily : FontFamily.values()) {
                if (secondFont.trim().equalsIgnoreCase(fontFamily.id()))
                    return fontFamily.familyName();
            }
            return ShopSettings.DEFAULT_LAYOUT_FONT;
        }
        return ShopSettings.DEFAULT_LAYOUT_FONT;
    }

    public String getThirdFont() {
        if (thirdFont != null && !thirdFont.trim().isEmpty()) {
            for (final FontFamily fontFamily : FontFamily.values()) {
                if (thirdFont.trim().equalsIgnoreCase(fontFamily.id()))
                    return fontFamily.familyName();
            }
            return ShopSettings.DEFAULT_LAYOUT_FONT;
        }
        return ShopSettings.DEFAULT_LAYOUT_FONT;
    }


    /**
     * Returns number() of the PresetSet whose value() equals the trimmed string, ignoring case;
     * null, blank and unmatched values all give 1.
     */
    public int getIconSet() {
        if (iconSet != null && !iconSet.trim().isEmpty()) {
            for (final PresetSet presetSet : PresetSet.values()) {
                if (iconSet.trim().equalsIgnoreCase(presetSet.value())) {
                    return presetSet.number();
                }
            }
            return 1;
        }
        return 1;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(font);
        dest.writeString(secondFont);
        dest.writeString(thirdFont);
        dest.writeString(mainColor);
        dest.writeString(backgroundColor);
        dest.writeString(topBarColor);
        dest.writeString(tabBarColor);
        dest.writeString(regularIconsColor);
        dest.writeString(topBarIconsColor);
        dest.writeString(tabBarIconsColorActive);
        dest.writeString(tabBarIconsColorInactive);
        dest.writeString(topBarCircleBackgroundColor);
        dest.writeString(topBarCircleColor);
        dest.writeString(topBarTextColor);
        dest.writeString(tabBarCircleBackgroundColor);
        dest.writeString(tabBarCircleColor);
        dest.writeString(tabBarTextColor);
        dest.writeString(cartButtonColor);
        dest.writeString(sortFilterColor);
        dest.writeString(viewSelectionColor);
        dest.writeString(addToWishlistButtonColor);
        dest.writeString(actionTextColor);
        dest.writeString(home1TextColor);
        dest.writeString(home1ButtonBackgroundColor);
        dest.writeString(ratingBarStarColor);
        dest.writeString(saleLabelColor);
        dest.writeString(freeShippingTextColor);
        dest.writeString(stockColor);
        dest.writeString(notInStockColor);
        dest.writeString(backorderColor);
        dest.writeString(deliveryTimeFrameColor);
        dest.writeString(originalPriceTextColor);
        dest.writeString(systemTrayColor);
        dest.writeString(iconSet);

    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them; each value lands in a field
     * by its position, not by a name.
     */
    public AppLayout(final Parcel p) {
        font = p.readString();
        secondFont = p.readString();
        thirdFont = p.readString();
        mainColor = p.readString();
        backgroundColor = p.readString();
        topBarColor = p.readString();
        tabBarColor = p.readString();
        regularIconsColor = p.readString();
        topBarIconsColor = p.readString();
        tabBarIconsColorActive = p.readString();
        tabBarIconsColorInactive = p.readString();
        topBarCircleBackgroundColor = p.readString();
        topBarCircleColor = p.readString();
        topBarTextColor = p.readString();
        tabBarCircleBackgroundColor = p.readString();
        tabBarCircleColor = p.readString();
        tabBarTextColor = p.readString();
        cartButtonColor = p.readString();
        sortFilterColor = p.readString();
        viewSelectionColor = p.readString();
        addToWishlistButtonColor = p.readString();
        actionTextColor = p.readString();
        home1TextColor = p.readString();
        home1ButtonBackgroundColor = p.readString();
        ratingBarStarColor = p.readString();
        saleLabelColor = p.readString();
        freeShippingTextColor = p.readString();
        stockColor = p.readString();
        notInStockColor = p.readString();
        backorderColor = p.readString();
        deliveryTimeFrameColor = p.readString();
        originalPriceTextColor = p.readString();
        systemTrayColor = p.readString();
        iconSet = p.readString();

    }

    /**
     * Android looks up this public static field named CREATOR when recreating an AppLayout from a
     * Parcel, so its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<AppLayout> CREATOR = new AppLayoutCreator();

}
