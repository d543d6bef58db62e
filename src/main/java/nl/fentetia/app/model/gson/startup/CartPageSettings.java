/*
 * Holds cart page settings that Gson reads from JSON as raw strings and flags, and turns them into
 * typed values only when a getter runs: enum lookups with ShopSettings defaults, parsed decimal
 * amounts, and StyleParser results. writeToParcel and the Parcel constructor move the ten fields
 * in one fixed order, so the two must change together. Because raw strings stay unparsed until
 * read, a bad value falls back to its default only at read time.
 */
package nl.fentetia.app.model.gson.startup;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.Serializable;

public final class CartPageSettings implements Parcelable, Serializable {

	@SerializedName("pagelayout")
	protected String pageLayout;

	@SerializedName("imageratio")
	protected String imageRatio;

	@SerializedName("stocklayout")
	private String stockLayout;

	@SerializedName("imageresizing")
	private String imageResizing;

	@SerializedName("minimumordervalue")
	private String minimumOrderValue;

	@SerializedName("freeshippingfrom")
	private String freeShippingFrom;

	/**
	 * These initial values hold when the JSON lacks the key, because Gson builds the object
	 * through the public no-argument constructor, which runs the field initializers.
	 */
	@SerializedName("showbrandname")
	private boolean showBrandName = false;

	@SerializedName("showexpresscheckout")
	private boolean showExpressCheckout = true;

	@SerializedName("emptyafterpaid")
	private boolean emptyAfterPaid = true;

	@SerializedName("loaderstyle")
	private String loaderStyle;

    /**
     * Android looks up this static field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<CartPageSettings> CREATOR = new StartupItemTwoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.pageLayout);
		parcel.writeString(this.imageRatio);
		parcel.writeString(this.stockLayout);
		parcel.writeString(this.imageResizing);
		parcel.writeString(this.minimumOrderValue);
		parcel.writeString(this.freeShippingFrom);
		// Each boolean travels as one byte, 1 or 0, and the Parcel constructor reads any non-zero
		// byte back as true.
		parcel.writeByte((byte) (this.showBrandName ? 1 : 0));
		parcel.writeByte((byte) (this.showExpressCheckout ? 1 : 0));
		parcel.writeByte((byte) (this.emptyAfterPaid ? 1 : 0));
		parcel.writeString(this.loaderStyle);
	}

	/**
	 * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
	 * field onto the wrong value.
	 */
	public CartPageSettings(Parcel parcel) {
		this.pageLayout = parcel.readString();
		this.imageRatio = parcel.readString();
		this.stockLayout = parcel.readString();
		this.imageResizing = parcel.readString();
		this.minimumOrderValue = parcel.readString();
		this.freeShippingFrom = parcel.readString();
		this.showBrandName = parcel.readByte() != 0;
		this.showExpressCheckout = parcel.readByte() != 0;
		this.emptyAfterPaid = parcel.readByte() != 0;
		this.loaderStyle = parcel.readString();
	}

	public CartPageSettings() {
		super();
	}

	/**
	 * Compares the trimmed value case-insensitively with each CartPage value, so " Grid "
	 * matches "grid". Null, blank or unmatched input returns the default.
	 */
	public CartPage getPageLayout() {
		CartPage pageLayout = ShopSettings.DEFAULT_CARTPAGE_LAYOUT;

		if (this.pageLayout != null && !this.pageLayout.trim().isEmpty()) {
			CartPage[] pageLayouts = CartPage.values();
			for (CartPage layout : pageLayouts) {
				if (this.pageLayout.trim().equalsIgnoreCase(layout.value())) {
					pageLayout = layout;
					break;
				}
			}
		}

		return pageLayout;
	}

	/**
	 * Matches the trimmed value case-insensitively against each level's type() and takes the first
	 * hit; null, blank or unknown input returns ShopSettings.DEFAULT_CARTPAGE_STOCK_LAYOUT.
	 */
	public CartStockLevel getStockLayout() {
		CartStockLevel stockLayout = ShopSettings.DEFAULT_CARTPAGE_STOCK_LAYOUT;

		if (this.stockLayout != null && !this.stockLayout.trim().isEmpty()) {
			CartStockLevel[] stockLayouts = CartStockLevel.values();
			for (CartStockLevel layout : stockLayouts) {
				if (this.stockLayout.trim().equalsIgnoreCase(layout.type())) {
					stockLayout = layout;
					break;
				}
			}
		}

		return stockLayout;
	}

	/**
	 * Returns 0 for null or blank input and for text that does not parse; parse failures are also
	 * recorded in Crashlytics.
	 */
	public double getMinimumOrderValue() {
		Double value = 0D;

		if (this.minimumOrderValue != null && !this.minimumOrderValue.trim().isEmpty()) {
			// Drops all whitespace and turns commas into dots, so "1 250,50" becomes "1250.50" and
			// parses to 1250.5, while "1.250,50" becomes "1.250.50", fails to parse, and yields 0.
			String minimumOrderValue = this.minimumOrderValue
					.replaceAll("\\s+", "").replace(",", ".");

			try {
				value = Double.parseDouble(minimumOrderValue.trim());
			} catch (final NullPointerException | NumberFormatException e) {
				FirebaseCrashlytics.getInstance().recordException(e);
				e.printStackTrace();
			}
		}

		return value;
	}

	/**
	 * Uses the same parsing as getMinimumOrderValue: whitespace is removed and commas become dots,
	 * so "50,00" gives 50.0, while null, blank or unparseable text gives 0.
	 */
	public double getFreeShippingFrom() {
		Double value = 0D;

		if (this.freeShippingFrom != null && !this.freeShippingFrom.trim().isEmpty()) {
			String freeShippingValue = this.freeShippingFrom
					.replaceAll("\\s+", "").replace(",", ".");

			try {
				value = Double.parseDouble(freeShippingValue.trim());
			} catch (final NullPointerException | NumberFormatException e) {
				FirebaseCrashlytics.getInstance().recordException(e);
				e.printStackTrace();
			}
		}

		return value;
	}

	/**
	 * Passes the raw ratio string and the cart default to StyleParser, which produces the result;
	 * getImageRatioFormatted hands over the same pair.
	 */
	public float[] getImageRatio() {
		return StyleParser.getImageRatio(this.imageRatio, ShopSettings.DEFAULT_CARTPAGE_IMAGERATIO);
	}

	public String getImageRatioFormatted() {
		return StyleParser.getImageRatioFormatted(this.imageRatio, ShopSettings.DEFAULT_CARTPAGE_IMAGERATIO);
	}

	public ImageResizing getImageResizing() {
		return StyleParser.getImageResizing(this.imageResizing, ShopSettings.DEFAULT_CARTPAGE_IMAGERESIZING);
	}

	public boolean isEmptyAfterPaid() {
		return this.emptyAfterPaid;
	}

	public boolean isShowBrandName() {
		return this.showBrandName;
	}

	public boolean isShowExpressCheckout() {
		return this.showExpressCheckout;
	}

	public LoaderStyle getLoaderStyle() {
		return StyleParser.getLoaderStyle(this.loaderStyle, ShopSettings.DEFAULT_CARTPAGE_LOADER_STYLE);
	}

}
