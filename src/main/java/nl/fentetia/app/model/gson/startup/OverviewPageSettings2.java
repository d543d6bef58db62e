/*
 * Holds overview-page display settings read by Gson as raw strings, flags and a string array, and
 * resolves them on demand into enum values. Each string getter trims the stored text, matches it
 * case-insensitively against the constants' codes and falls back to a ShopSettings default when
 * the text is null, blank or unmatched. Image ratio, resizing, loader and search parsing is handed
 * to StyleParser together with a matching default. The object also travels as a Parcel, so the
 * Parcel constructor and writeToParcel must keep one shared field order.
 */
package nl.fentetia.app.model.gson.startup;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public final class OverviewPageSettings2 implements Parcelable, Serializable {
   public static final Parcelable.Creator<OverviewPageSettings2> CREATOR = new ItemStyleCreator();
   /**
    * JSON keys are the lowercase, run-together forms of the field names; the strings are kept raw
    * and only turned into enums by the getters.
    */
   @SerializedName("addtowishlist")
   private boolean addToWishlist;
   @SerializedName("availableviews")
   private String[] availableViews;
   @SerializedName("animationstyle")
   private String animationStyle;
   @SerializedName("blurimageswhennotinstock")
   private boolean blurImagesWhenNotInStock;
   @SerializedName("filterstyle")
   private String filterStyle;
   @SerializedName("imageratio")
   private String imageRatio;
   @SerializedName("imageresizing")
   private String imageResizing;
   @SerializedName("loaderstyle")
   private String loaderStyle;
   /**
    * No SerializedName here, so the JSON key is the field name itself.
    */
   private String search;
   @SerializedName("shownumberofitems")
   private boolean showNumberOfItems;
   @SerializedName("showbrandname")
   private boolean showBrandName;
   @SerializedName("showcontent")
   private boolean showContent;
   @SerializedName("showreviews")
   private boolean showReviews;
   @SerializedName("showsalelabel")
   private boolean showSaleLabel;
   @SerializedName("showstock")
   private boolean showStock;
   @SerializedName("sortfilter")
   private String sortFilter;
   @SerializedName("specialview")
   private String specialView;
   @SerializedName("viewselection")
   private String viewSelection;

   /**
    * Sets defaults before Gson fills fields: Gson uses a no-argument constructor when one exists,
    * so keys missing from the JSON keep these values, and string fields left null fall back in the
    * getters.
    */
   public OverviewPageSettings2() {
      this.addToWishlist = false;
      this.blurImagesWhenNotInStock = false;
      // The default views are stored as their style() strings, the same form the JSON supplies, so
      // getAvailableViews resolves them back to the same constants; if the default array is null
      // the field stays null and the getter returns that default directly.
      if(ShopSettings.DEFAULT_OVERVIEWPAGE_AVAILABLEVIEWS != null) {
         this.availableViews = new String[ShopSettings.DEFAULT_OVERVIEWPAGE_AVAILABLEVIEWS.length];

         for(int i = 0; i < ShopSettings.DEFAULT_OVERVIEWPAGE_AVAILABLEVIEWS.length; ++i) {
            this.availableViews[i] = ShopSettings.DEFAULT_OVERVIEWPAGE_AVAILABLEVIEWS[i].style();
         }
      } else {
         this.availableViews = null;
      }

      this.showNumberOfItems = false;
      this.showBrandName = false;
      this.showContent = false;
      this.showReviews = false;
      this.showSaleLabel = false;
      this.showStock = false;
   }

   /**
    * Reads in exactly the order writeToParcel writes: eight strings with the view array in sixth
    * place, two flag bytes, two strings, then six flag bytes. Reading one field out of order
    * shifts every later value.
    */
   public OverviewPageSettings2(Parcel parcel) {
      this.search = parcel.readString();
      this.sortFilter = parcel.readString();
      this.viewSelection = parcel.readString();
      this.imageRatio = parcel.readString();
      this.imageResizing = parcel.readString();
      this.availableViews = parcel.createStringArray();
      this.specialView = parcel.readString();
      this.animationStyle = parcel.readString();
      // Each flag is one byte; any nonzero value reads as true, and writeToParcel writes 1 or 0.
      boolean value;
      if(parcel.readByte() != 0) {
         value = true;
      } else {
         value = false;
      }

      this.showNumberOfItems = value;
      if(parcel.readByte() != 0) {
         value = true;
      } else {
         value = false;
      }

      this.addToWishlist = value;
      this.filterStyle = parcel.readString();
      this.loaderStyle = parcel.readString();
      if(parcel.readByte() != 0) {
         value = true;
      } else {
         value = false;
      }

      this.showSaleLabel = value;
      if(parcel.readByte() != 0) {
         value = true;
      } else {
         value = false;
      }

      this.showStock = value;
      if(parcel.readByte() != 0) {
         value = true;
      } else {
         value = false;
      }

      this.showReviews = value;
      if(parcel.readByte() != 0) {
         value = true;
      } else {
         value = false;
      }

      this.showContent = value;
      if(parcel.readByte() != 0) {
         value = true;
      } else {
         value = false;
      }

      this.blurImagesWhenNotInStock = value;
      if(parcel.readByte() != 0) {
         value = true;
      } else {
         value = false;
      }

      this.showBrandName = value;
   }

   /**
    * Returns the constant whose style() equals the trimmed text ignoring case, so "  Abc " matches
    * a style() of "abc"; null, blank or unmatched text yields
    * DEFAULT_OVERVIEWPAGE_ANIMATION_STYLE.
    */
   public AnimationStyle getAnimationStyle() {
      boolean empty = this.animationStyle == null || this.animationStyle.trim().isEmpty();
      AnimationStyle defaultStyle = ShopSettings.DEFAULT_OVERVIEWPAGE_ANIMATION_STYLE;
      AnimationStyle result = defaultStyle;
      if(!empty) {
         AnimationStyle[] styles = AnimationStyle.values();
         int count = styles.length;
         int index = 0;

         // result is reset to the default on every pass and replaced only on a match, after which
         // the loop breaks, so the first matching constant in declaration order wins and running
         // past the end leaves the default.
         while(true) {
            result = defaultStyle;
            if(index >= count) {
               break;
            }

            AnimationStyle style = styles[index];
            if(this.animationStyle.trim().equalsIgnoreCase(style.style())) {
               result = style;
               break;
            }

            ++index;
         }
      }

      return result;
   }

   /**
    * Maps each stored string to every OverviewStyle whose style() equals it after trimming,
    * ignoring case, keeping the stored order and dropping unknown strings. For stored ["a", "zzz",
    * "a"] where only "a" matches constant A, the result is [A, A], since duplicates are not
    * removed.
    */
   public OverviewStyle[] getAvailableViews() {
      OverviewStyle[] result;
      // With no stored list, the shared default array itself is returned.
      if(this.availableViews == null) {
         result = ShopSettings.DEFAULT_OVERVIEWPAGE_AVAILABLEVIEWS;
      } else {
         ArrayList list = new ArrayList();
         int viewCount = this.availableViews.length;

         for(int i = 0; i < viewCount; ++i) {
            String view = this.availableViews[i];
            OverviewStyle[] styles = OverviewStyle.values();
            int styleCount = styles.length;

            for(int j = 0; j < styleCount; ++j) {
               OverviewStyle style = styles[j];
               if(view.trim().equalsIgnoreCase(style.style())) {
                  list.add(style);
               }
            }
         }

         // If no entry matched, the default array is returned rather than an empty one.
         if(list.isEmpty()) {
            result = ShopSettings.DEFAULT_OVERVIEWPAGE_AVAILABLEVIEWS;
         } else {
            result = (OverviewStyle[])list.toArray(new OverviewStyle[0]);
         }
      }

      return result;
   }

   /**
    * Same trimmed, case-insensitive first match as getAnimationStyle, here against
    * FilterType.style(), defaulting to DEFAULT_OVERVIEWPAGE_FILTER_STYLE.
    */
   public FilterType getFilterStyle() {
      boolean empty = this.filterStyle == null || this.filterStyle.trim().isEmpty();
      FilterType defaultStyle = ShopSettings.DEFAULT_OVERVIEWPAGE_FILTER_STYLE;
      FilterType result = defaultStyle;
      if(!empty) {
         FilterType[] types = FilterType.values();
         int count = types.length;
         int index = 0;

         while(true) {
            result = defaultStyle;
            if(index >= count) {
               break;
            }

            FilterType type = types[index];
            if(this.filterStyle.trim().equalsIgnoreCase(type.style())) {
               result = type;
               break;
            }

            ++index;
         }
      }

      return result;
   }

   /**
    * Parsing of the ratio text is left to StyleParser with DEFAULT_OVERVIEWPAGE_IMAGERATIO as the
    * fallback; getImageRatioFormatted passes the same text and default.
    */
   public float[] getImageRatio() {
      return StyleParser.getImageRatio(this.imageRatio, ShopSettings.DEFAULT_OVERVIEWPAGE_IMAGERATIO);
   }

   public String getImageRatioFormatted() {
      return StyleParser.getImageRatioFormatted(this.imageRatio, ShopSettings.DEFAULT_OVERVIEWPAGE_IMAGERATIO);
   }

   public ImageResizing getImageResizing() {
      return StyleParser.getImageResizing(this.imageResizing, ShopSettings.DEFAULT_OVERVIEWPAGE_IMAGERESIZING);
   }

   public LoaderStyle getLoaderStyle() {
      return StyleParser.getLoaderStyle(this.loaderStyle, ShopSettings.DEFAULT_OVERVIEWPAGE_LOADER_STYLE);
   }

   public SearchType getSearchType() {
      return StyleParser.getSearchType(this.search, ShopSettings.DEFAULT_OVERVIEWPAGE_SEARCH_TYPE);
   }

   /**
    * Matches against viewType() rather than style(), unlike the other enum getters; otherwise the
    * same trimmed, case-insensitive first-match rule, with DEFAULT_OVERVIEWPAGE_SORTFILTER as the
    * fallback.
    */
   public SortFilterType getSortFilter() {
      boolean empty = this.sortFilter == null || this.sortFilter.trim().isEmpty();
      SortFilterType defaultType = ShopSettings.DEFAULT_OVERVIEWPAGE_SORTFILTER;
      SortFilterType result = defaultType;
      if(!empty) {
         SortFilterType[] types = SortFilterType.values();
         int count = types.length;
         int index = 0;

         while(true) {
            result = defaultType;
            if(index >= count) {
               break;
            }

            SortFilterType type = types[index];
            if(this.sortFilter.trim().equalsIgnoreCase(type.viewType())) {
               result = type;
               break;
            }

            ++index;
         }
      }

      return result;
   }

   /**
    * Resolves a single OverviewStyle by the rule getAvailableViews applies to each entry, but an
    * unmatched value gives DEFAULT_OVERVIEWPAGE_SPECIALVIEW instead of being dropped.
    */
   public OverviewStyle getSpecialView() {
      boolean empty = this.specialView == null || this.specialView.trim().isEmpty();
      OverviewStyle defaultStyle = ShopSettings.DEFAULT_OVERVIEWPAGE_SPECIALVIEW;
      OverviewStyle result = defaultStyle;
      if(!empty) {
         OverviewStyle[] styles = OverviewStyle.values();
         int count = styles.length;
         int index = 0;

         while(true) {
            result = defaultStyle;
            if(index >= count) {
               break;
            }

            OverviewStyle style = styles[index];
            if(this.specialView.trim().equalsIgnoreCase(style.style())) {
               result = style;
               break;
            }

            ++index;
         }
      }

      return result;
   }

   /**
    * Trimmed, case-insensitive match on ViewStyle.style(); null, blank or unknown text gives
    * DEFAULT_OVERVIEWPAGE_VIEWSELECTION.
    */
   public ViewStyle getViewSelection() {
      boolean empty = this.viewSelection == null || this.viewSelection.trim().isEmpty();
      ViewStyle defaultStyle = ShopSettings.DEFAULT_OVERVIEWPAGE_VIEWSELECTION;
      ViewStyle result = defaultStyle;
      if(!empty) {
         ViewStyle[] styles = ViewStyle.values();
         int count = styles.length;
         int index = 0;

         while(true) {
            result = defaultStyle;
            if(index >= count) {
               break;
            }

            ViewStyle style = styles[index];
            if(this.viewSelection.trim().equalsIgnoreCase(style.style())) {
               result = style;
               break;
            }

            ++index;
         }
      }

      return result;
   }

   /**
    * Flags are returned as stored; when Gson builds the object they stay false unless the JSON
    * sets them, since the no-argument constructor clears them.
    */
   public boolean isAddToWishlist() {
      return this.addToWishlist;
   }

   public boolean isBlurImagesWhenNotInStock() {
      return this.blurImagesWhenNotInStock;
   }

   public boolean isShowBrandName() {
      return this.showBrandName;
   }

   public boolean isShowContent() {
      return this.showContent;
   }

   public boolean isShowNumberOfItems() {
      return this.showNumberOfItems;
   }

   public boolean isShowReviews() {
      return this.showReviews;
   }

   public boolean isShowSaleLabel() {
      return this.showSaleLabel;
   }

   public boolean isShowStock() {
      return this.showStock;
   }

   /**
    * Writes the raw stored text rather than resolved enums, so a value that no constant matches
    * survives the round trip and still falls back in the getters after reading. Field order must
    * match the Parcel constructor.
    */
   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.search);
      parcel.writeString(this.sortFilter);
      parcel.writeString(this.viewSelection);
      parcel.writeString(this.imageRatio);
      parcel.writeString(this.imageResizing);
      // writeStringArray accepts a null array and createStringArray returns null for it on
      // reading, so a missing view list stays missing.
      parcel.writeStringArray(this.availableViews);
      parcel.writeString(this.specialView);
      parcel.writeString(this.animationStyle);
      // Flags go out as bytes 1 or 0, interleaved with filterStyle and loaderStyle exactly where
      // the constructor reads them.
      parcel.writeByte((byte)(this.showNumberOfItems ? 1 : 0));
      parcel.writeByte((byte)(this.addToWishlist ? 1 : 0));
      parcel.writeString(this.filterStyle);
      parcel.writeString(this.loaderStyle);
      parcel.writeByte((byte)(this.showSaleLabel ? 1 : 0));
      parcel.writeByte((byte)(this.showStock ? 1 : 0));
      parcel.writeByte((byte)(this.showReviews ? 1 : 0));
      parcel.writeByte((byte)(this.showContent ? 1 : 0));
      parcel.writeByte((byte)(this.blurImagesWhenNotInStock ? 1 : 0));
      parcel.writeByte((byte)(this.showBrandName ? 1 : 0));
   }

   @Override
   public int describeContents() {
      return 0;
   }
}
