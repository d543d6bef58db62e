/*
 * Holds the homepage layout options read from a startup JSON payload, keeping each option as the
 * raw string or boolean that Gson fills in and converting it only when a getter is called. Style
 * getters trim the raw text and match it, ignoring case, against an enum's style() or type(). The
 * search, ratio and resizing getters instead pass the raw text and a ShopSettings default to
 * StyleParser. Nothing is cached, so each call parses the stored string again. The class can also
 * be sent between Android components as a Parcel, where writeToParcel and the Parcel constructor
 * must agree on the exact field order and types.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Homepage layout settings. Each getter turns a raw string into a typed value and falls back to
 * its own ShopSettings default when the string is missing or unrecognised.
 */
public final class HomepageSettings implements Parcelable, Serializable
{
    private String search;
    /**
     * Matched by getMargins against MarginType.type(), while the other style fields are compared
     * with style().
     */
    private String margins;

    /**
     * Raw row style names for the five homepage blocks. getContentBlockStyle resolves each one
     * with that block's own ShopSettings default.
     */
    private String home1;
    private String home2;
    private String home3;
    private String home4;
    private String home5;

    /**
     * Raw ratio strings for blocks 1 to 5. Each one is read by both a float[] getter and a
     * Formatted getter.
     */
    @SerializedName("imageratiohome1")
    private String imageRatioHome1;
    @SerializedName("imageratiohome2")
    private String imageRatioHome2;
    @SerializedName("imageratiohome3")
    private String imageRatioHome3;
    @SerializedName("imageratiohome4")
    private String imageRatioHome4;
    @SerializedName("imageratiohome5")
    private String imageRatioHome5;

    /**
     * Raw resizing options for blocks 1 to 5, passed unchanged to StyleParser.getImageResizing.
     */
    @SerializedName("imageresizinghome1")
    private String imageResizingHome1;
    @SerializedName("imageresizinghome2")
    private String imageResizingHome2;
    @SerializedName("imageresizinghome3")
    private String imageResizingHome3;
    @SerializedName("imageresizinghome4")
    private String imageResizingHome4;
    @SerializedName("imageresizinghome5")
    private String imageResizingHome5;

    /**
     * The recently viewed style is matched here against RecentlyViewedType, while its ratio and
     * resizing are parsed by StyleParser.
     */
    @SerializedName("recentlyviewed_style")
    private String recentlyViewedStyle;
    @SerializedName("recentlyviewed_imageratio")
    private String recentlyViewedImageRatio;
    @SerializedName("recentlyviewed_imageresizing")
    private String recentlyViewedImageResizing;

    /**
     * Primitive, so a missing JSON key leaves it false rather than null.
     */
    @SerializedName("checkfeaturedproducts")
    private boolean checkFeaturedProducts;
    /**
     * The unsuffixed key "featuredproduct_style" feeds the slot below home1,
     * "featuredproduct_style2" the slot below home2, and "featuredproduct_style3" the slot below
     * home3.
     */
    @SerializedName("featuredproduct_style")
    private String featuredProductStyleBelowHome1;
    @SerializedName("featuredproduct_style2")
    private String featuredProductStyleBelowHome2;
    @SerializedName("featuredproduct_style3")
    private String featuredProductStyleBelowHome3;
    /**
     * One ratio and one resizing value serve all three featured product slots. Only the style
     * differs from slot to slot.
     */
    @SerializedName("featuredproduct_imageratio")
    private String featuredProductImageRatio;
    @SerializedName("featuredproduct_imageresizing")
    private String featuredProductImageResizing;

    /**
     * Like checkFeaturedProducts, this flag is parcelled as a single byte.
     */
    @SerializedName("blurimageswhennotinstock")
    private boolean blurImagesWhenNotInStock;

    /**
     * Both flags start false. The Parcel constructor below sets them again from the parcel.
     */
    public HomepageSettings() {
        checkFeaturedProducts = false;
        blurImagesWhenNotInStock = false;
    }

    /**
     * Parsing and fallback for search are left to StyleParser. This getter only supplies the raw
     * text and the homepage default.
     */
    public SearchType getSearchType() {
        return StyleParser.getSearchType(search, ShopSettings.DEFAULT_HOMEPAGE_SEARCH_TYPE);
    }

    /**
     * A null, blank or unrecognised value yields default_style. The value is trimmed and compared
     * ignoring case, so " ABC " matches a style() of "abc". The five getHome getters use this
     * method.
     */
    public HomeRowStyle getContentBlockStyle(String value, HomeRowStyle default_style) {
        // Whitespace-only input counts as blank, so "   " trims to empty and returns default_style
        // without scanning the enum.
        if (value == null || value.trim().isEmpty()) {
            return default_style;
        }

        // Constants are tried in declaration order and the first whose style() matches wins, so
        // two constants that share a style string resolve to the earlier one.
        for (HomeRowStyle m : HomeRowStyle.values()) {
            if (value.trim().equalsIgnoreCase(m.style())) {
                return m;
            }
        }
        // Reached when no constant matches, for example a value of "wide" when no style() equals
        // "wide".
        return default_style;
    }

    /**
     * Each home block has its own default, so an empty home3 does not take on home1's style.
     */
    public HomeRowStyle getHome1() {
        return getContentBlockStyle(home1, ShopSettings.DEFAULT_HOMEPAGE_HOME1);
    }
    public HomeRowStyle getHome2() {
        return getContentBlockStyle(home2, ShopSettings.DEFAULT_HOMEPAGE_HOME2);
    }
    public HomeRowStyle getHome3() {
        return getContentBlockStyle(home3, ShopSettings.DEFAULT_HOMEPAGE_HOME3);
    }
    public HomeRowStyle getHome4() {
        return getContentBlockStyle(home4, ShopSettings.DEFAULT_HOMEPAGE_HOME4);
    }
    public HomeRowStyle getHome5() {
        return getContentBlockStyle(home5, ShopSettings.DEFAULT_HOMEPAGE_HOME5);
    }

    /**
     * Each block has its own resizing default, so a missing home2 value falls back to the home2
     * default and not to home1's.
     */
    public ImageResizing getImageResizingHome1() {
        return StyleParser.getImageResizing(imageResizingHome1, ShopSettings.DEFAULT_HOMEPAGE_HOME1_IMAGERESIZING);
    }
    public ImageResizing getImageResizingHome2() {
        return StyleParser.getImageResizing(imageResizingHome2, ShopSettings.DEFAULT_HOMEPAGE_HOME2_IMAGERESIZING);
    }
    public ImageResizing getImageResizingHome3() {
        return StyleParser.getImageResizing(imageResizingHome3, ShopSettings.DEFAULT_HOMEPAGE_HOME3_IMAGERESIZING);
    }
    public ImageResizing getImageResizingHome4() {
        return StyleParser.getImageResizing(imageResizingHome4, ShopSettings.DEFAULT_HOMEPAGE_HOME4_IMAGERESIZING);
    }
    public ImageResizing getImageResizingHome5() {
        return StyleParser.getImageResizing(imageResizingHome5, ShopSettings.DEFAULT_HOMEPAGE_HOME5_IMAGERESIZING);
    }

    /**
     * Same trim-and-ignore-case match as getContentBlockStyle, checked against
     * RecentlyViewedType.style().
     */
    public RecentlyViewedType getRecentlyViewedStyle() {
        // null, "" and whitespace-only values all return the default before any enum lookup.
        if (recentlyViewedStyle == null || recentlyViewedStyle.trim().isEmpty()) {
            return ShopSettings.DEFAULT_HOMEPAGE_RECENTLYVIEWED_STYLE;
        }

        for (RecentlyViewedType m : RecentlyViewedType.values()) {
            if (recentlyViewedStyle.trim().equalsIgnoreCase(m.style())) {
                return m;
            }
        }
        // An unknown non-blank value gets the same default as a blank one, so callers cannot tell
        // the two cases apart.
        return ShopSettings.DEFAULT_HOMEPAGE_RECENTLYVIEWED_STYLE;
    }

    public ImageResizing getRecentlyViewedImageResizing() {
        return StyleParser.getImageResizing(recentlyViewedImageResizing, ShopSettings.DEFAULT_HOMEPAGE_RECENTLYVIEWED_IMAGERESIZING);
    }

    /**
     * Each ratio getter passes its own block's raw string and default to StyleParser, so changing
     * one block's default affects only that block.
     */
    public float[] getImageRatioHome1() {
        return StyleParser.getImageRatio(imageRatioHome1, ShopSettings.DEFAULT_HOMEPAGE_HOME1_IMAGERATIO);
    }
    public float[] getImageRatioHome2() {
        return StyleParser.getImageRatio(imageRatioHome2, ShopSettings.DEFAULT_HOMEPAGE_HOME2_IMAGERATIO);
    }
    public float[] getImageRatioHome3() {
        return StyleParser.getImageRatio(imageRatioHome3, ShopSettings.DEFAULT_HOMEPAGE_HOME3_IMAGERATIO);
    }
    public float[] getImageRatioHome4() {
        return StyleParser.getImageRatio(imageRatioHome4, ShopSettings.DEFAULT_HOMEPAGE_HOME4_IMAGERATIO);
    }
    public float[] getImageRatioHome5() {
        return StyleParser.getImageRatio(imageRatioHome5, ShopSettings.DEFAULT_HOMEPAGE_HOME5_IMAGERATIO);
    }

    /**
     * The Formatted getters read the same raw field and default as the float[] getters, so both
     * forms describe the same ratio.
     */
    public String getImageRatioHome1Formatted() {
        return StyleParser.getImageRatioFormatted(imageRatioHome1, ShopSettings.DEFAULT_HOMEPAGE_HOME1_IMAGERATIO);
    }
    public String getImageRatioHome2Formatted() {
        return StyleParser.getImageRatioFormatted(imageRatioHome2, ShopSettings.DEFAULT_HOMEPAGE_HOME2_IMAGERATIO);
    }
    public String getImageRatioHome3Formatted() {
        return StyleParser.getImageRatioFormatted(imageRatioHome3, ShopSettings.DEFAULT_HOMEPAGE_HOME3_IMAGERATIO);
    }
    public String getImageRatioHome4Formatted() {
        return StyleParser.getImageRatioFormatted(imageRatioHome4, ShopSettings.DEFAULT_HOMEPAGE_HOME4_IMAGERATIO);
    }
    public String getImageRatioHome5Formatted() {
        return StyleParser.getImageRatioFormatted(imageRatioHome5, ShopSettings.DEFAULT_HOMEPAGE_HOME5_IMAGERATIO);
    }

    /**
     * The float[] and Formatted forms read the same field with the same default, so they stay
     * consistent.
     */
    public float[] getRecentlyViewedImageRatio() {
        return StyleParser.getImageRatio(recentlyViewedImageRatio, ShopSettings.DEFAULT_HOMEPAGE_RECENTLYVIEWED_IMAGERATIO);
    }

    public String getRecentlyViewedImageRatioFormatted() {
        return StyleParser.getImageRatioFormatted(recentlyViewedImageRatio, ShopSettings.DEFAULT_HOMEPAGE_RECENTLYVIEWED_IMAGERATIO);
    }

    /**
     * Plain accessor with no default lookup. The stored flag is returned as it is.
     */
    public boolean isCheckFeaturedProducts() {
        return checkFeaturedProducts;
    }

    public boolean isBlurImagesWhenNotInStock() {
        return blurImagesWhenNotInStock;
    }

    /**
     * The three slots follow one pattern, but each falls back to its own default.
     */
    public FeaturedProductSlot getFeaturedProductStyleBelowHome1() {
        // Blank input is caught first, so whitespace-only text never reaches the matching loop.
        if (featuredProductStyleBelowHome1 == null || featuredProductStyleBelowHome1.trim().isEmpty()) {
            return ShopSettings.DEFAULT_HOMEPAGE_FEATUREDPRODUCT_STYLE_BELOW_HOME1;
        }

        // Trimmed and compared ignoring case, so " Grid " would match a style() of "grid".
        for (FeaturedProductSlot m : FeaturedProductSlot.values()) {
            if (featuredProductStyleBelowHome1.trim().equalsIgnoreCase(m.style())) {
                return m;
            }
        }

        // Unknown text for the first slot falls back to the BELOW_HOME1 default.
        return ShopSettings.DEFAULT_HOMEPAGE_FEATUREDPRODUCT_STYLE_BELOW_HOME1;
    }
    /**
     * Uses the same lookup as the first slot. A change to the matching rule must be made in all
     * three copies.
     */
    public FeaturedProductSlot getFeaturedProductStyleBelowHome2() {
        if (featuredProductStyleBelowHome2 == null || featuredProductStyleBelowHome2.trim().isEmpty()) {
            return ShopSettings.DEFAULT_HOMEPAGE_FEATUREDPRODUCT_STYLE_BELOW_HOME2;
        }

        for (FeaturedProductSlot m : FeaturedProductSlot.values()) {
            if (featuredProductStyleBelowHome2.trim().equalsIgnoreCase(m.style())) {
                return m;
            }
        }

        return ShopSettings.DEFAULT_HOMEPAGE_FEATUREDPRODUCT_STYLE_BELOW_HOME2;
    }
    /**
     * For the third slot, a null value yields the BELOW_HOME3 default even when the other slots
     * are set.
     */
    public FeaturedProductSlot getFeaturedProductStyleBelowHome3() {
        if (featuredProductStyleBelowHome3 == null || featuredProductStyleBelowHome3.trim().isEmpty()) {
            return ShopSettings.DEFAULT_HOMEPAGE_FEATUREDPRODUCT_STYLE_BELOW_HOME3;
        }

        for (FeaturedProductSlot m : FeaturedProductSlot.values()) {
            if (featuredProductStyleBelowHome3.trim().equalsIgnoreCase(m.style())) {
                return m;
            }
        }

        return ShopSettings.DEFAULT_HOMEPAGE_FEATUREDPRODUCT_STYLE_BELOW_HOME3;
    }

    /**
     * This ratio is shared by all three slots, so a value here changes every featured product row.
     */
    public float[] getFeaturedProductImageRatio() {
        return StyleParser.getImageRatio(featuredProductImageRatio, ShopSettings.DEFAULT_HOMEPAGE_FEATUREDPRODUCT_IMAGERATIO);
    }

    public String getFeaturedProductImageRatioFormatted() {
        return StyleParser.getImageRatioFormatted(featuredProductImageRatio, ShopSettings.DEFAULT_HOMEPAGE_FEATUREDPRODUCT_IMAGERATIO);
    }

    public ImageResizing getFeaturedProductImageResizing() {
        return StyleParser.getImageResizing(featuredProductImageResizing, ShopSettings.DEFAULT_HOMEPAGE_FEATUREDPRODUCT_IMAGERESIZING);
    }

    /**
     * Matches against MarginType.type() rather than style(). A blank or unknown value gives the
     * default margin type.
     */
    public MarginType getMargins() {
        // The blank check keeps a null margins from reaching the trim calls in the loop below.
        if (margins == null || margins.trim().isEmpty()) {
            return ShopSettings.DEFAULT_HOMEPAGE_MARGIN_TYPE;
        }

        // Compares with type(), so a value equal to a constant's style() but not its type() falls
        // back to the default.
        for (MarginType m : MarginType.values()) {
            if (margins.trim().equalsIgnoreCase(m.type())) {
                return m;
            }
        }
        return ShopSettings.DEFAULT_HOMEPAGE_MARGIN_TYPE;
    }

    /**
     * Parcelable requires this public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<HomepageSettings> CREATOR = new ContentCreator();

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Writes are positional. The Parcel constructor must read the same fields with the same types
     * in exactly this order, or every later field shifts. The order is grouped per home block
     * rather than by declaration, so margins comes after home5.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it as null. Unset fields
        // therefore survive the round trip, and the getters still apply their defaults.
        dest.writeString(search);

        dest.writeString(home1);
        dest.writeString(imageRatioHome1);
        dest.writeString(imageResizingHome1);

        dest.writeString(home2);
        dest.writeString(imageRatioHome2);
        dest.writeString(imageResizingHome2);

        dest.writeString(home3);
        dest.writeString(imageRatioHome3);
        dest.writeString(imageResizingHome3);

        dest.writeString(home4);
        dest.writeString(imageRatioHome4);
        dest.writeString(imageResizingHome4);

        dest.writeString(home5);
        dest.writeString(imageRatioHome5);
        dest.writeString(imageResizingHome5);

        // margins is written after the five block groups, and the constructor reads it from that
        // same position.
        dest.writeString(margins);
        dest.writeString(recentlyViewedStyle);
        dest.writeString(recentlyViewedImageRatio);
        dest.writeString(recentlyViewedImageResizing);

        // Each boolean is written as one byte, 1 or 0, and read back as != 0.
        dest.writeByte((byte) (checkFeaturedProducts ? 1 : 0));
        // Strings and bytes are mixed here. The reader must call readByte at exactly these two
        // places, or the string reads that follow consume the wrong data.
        dest.writeString(featuredProductStyleBelowHome1);
        dest.writeString(featuredProductStyleBelowHome2);
        dest.writeString(featuredProductStyleBelowHome3);
        dest.writeString(featuredProductImageRatio);
        dest.writeString(featuredProductImageResizing);
        dest.writeByte((byte) (blurImagesWhenNotInStock ? 1 : 0));
    }

    /**
     * Mirror of writeToParcel. Any field added there must be read here at the same position.
     */
    public HomepageSettings(Parcel in) {
        // Reads consume the parcel from front to back, so the first readString gets the search
        // value that was written first.
        search = in.readString();

        home1 = in.readString();
        imageRatioHome1 = in.readString();
        imageResizingHome1 = in.readString();

        home2 = in.readString();
        imageRatioHome2 = in.readString();
        imageResizingHome2 = in.readString();

        home3 = in.readString();
        imageRatioHome3 = in.readString();
        imageResizingHome3 = in.readString();

        home4 = in.readString();
        imageRatioHome4 = in.readString();
        imageResizingHome4 = in.readString();

        home5 = in.readString();
        imageRatioHome5 = in.readString();
        imageResizingHome5 = in.readString();

        margins = in.readString();
        recentlyViewedStyle = in.readString();
        recentlyViewedImageRatio = in.readString();
        recentlyViewedImageResizing = in.readString();

        // Worked example: true is written as 1, and 1 != 0 reads back as true. false goes from 0
        // back to false.
        checkFeaturedProducts = in.readByte() != 0;
        featuredProductStyleBelowHome1 = in.readString();
        featuredProductStyleBelowHome2 = in.readString();
        featuredProductStyleBelowHome3 = in.readString();
        featuredProductImageRatio = in.readString();
        featuredProductImageResizing = in.readString();
        // This is the last value read, so anything appended to writeToParcel must be read after
        // this line.
        blurImagesWhenNotInStock = in.readByte() != 0;
    }
}
