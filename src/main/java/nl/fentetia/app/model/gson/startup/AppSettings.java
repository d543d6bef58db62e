/*
 * Holds shop-wide app settings that Gson fills from the JSON keys named in @SerializedName, and
 * carries them between Android components as a Parcelable. Most options arrive as raw strings. The
 * typed getters trim each one, compare it case-insensitively with an enum's value, and fall back
 * to a ShopSettings default for null, blank or unknown input. The String getters turn null into an
 * empty string. writeToParcel and the Parcel constructor must handle fields in the same order,
 * because a Parcel carries no field names.
 */
package nl.fentetia.app.model.gson.startup;

import app.api.SortingType;
import app.util.UriUtils;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class AppSettings implements Parcelable, Serializable {

    @SerializedName("addcompanynametodeliveryaddress")
    private boolean addCompanyNameToDeliveryAddress;
    @SerializedName("backinstocknotifications")
    private boolean backInStockNotifications;
    @SerializedName("corporateaccount")
    private boolean corporateAccount;
    @SerializedName("enableeansearch")
    private boolean enableEanSearch;
    @SerializedName("genderrequired")
    private boolean genderRequired;
    @SerializedName("guestorderviabrowser")
    private boolean guestOrderViaBrowser;
    @SerializedName("mobilephonenumberrequired")
    private boolean mobilePhoneNumberRequired;
    @SerializedName("phonenumberrequired")
    private boolean phoneNumberRequired;
    @SerializedName("previewapp")
    private boolean previewApp;
    @SerializedName("showinapppaymentpage")
    private boolean showInAppPaymentPage;
    @SerializedName("showmessagespage")
    private boolean showMessagesPage;
    /**
     * This key carries a setting_ prefix, unlike its neighbours; if the prefix is dropped, Gson
     * leaves the flag at its constructor default.
     */
    @SerializedName("setting_showwebpagesviawebview")
    private boolean showWebPagesViaWebview;
    private CodeValue currency;
    @SerializedName("ratebannervisits")
    private int rateBannerVisits;
    @SerializedName("websiteurl")
    private String websiteUrl;
    @SerializedName("conditionsurl")
    private String conditionsUrl;
    /**
     * vat and whatsapp are likewise read by field name.
     */
    private String vat;
    @SerializedName("shoptype")
    private String shopType;
    @SerializedName("phonenumberformat")
    private String phoneNumberFormat;
    @SerializedName("showsinglevariant")
    private String showSingleVariant;
    @SerializedName("defaultsorting_search")
    private String defaultSortingSearch;
    @SerializedName("paymentflow")
    private String paymentFlow;
    @SerializedName("openingpage_pagelayout")
    private String openingPageLayout;
    @SerializedName("updatewarning")
    private String updateWarning;
    @SerializedName("pageid_messages")
    private String pageIdMessages;
    @SerializedName("facebookmessengerkey")
    private String facebookMessengerKey;
    private String whatsapp;

    /**
     * Android looks up this public static CREATOR to rebuild AppSettings from a Parcel.
     */
    public static final Parcelable.Creator<AppSettings> CREATOR = new AppSettingsCreator();

    /**
     * Gson calls this no-arg constructor before it fills the keys that are present, so every flag
     * missing from the JSON keeps the value set here.
     */
    public AppSettings() {
        super();
        this.phoneNumberRequired = false;
        this.mobilePhoneNumberRequired = false;
        this.genderRequired = false;

        this.previewApp = false;
        this.enableEanSearch = false;
        this.showWebPagesViaWebview = false;
        this.guestOrderViaBrowser = false;
        this.backInStockNotifications = false;
        // This is the only flag that defaults to true, so JSON without showinapppaymentpage leaves
        // it true.
        this.showInAppPaymentPage = true;
        this.showMessagesPage = false;
        this.corporateAccount = false;
        this.addCompanyNameToDeliveryAddress = false;
        this.rateBannerVisits = 0;
    }

    public String getConditionsUrl() {
        // Turning null into an empty string spares callers a null check, but it makes an empty URL
        // look the same as a missing one.
        return (this.conditionsUrl == null ? "" : this.conditionsUrl);
    }

    public CodeValue getCurrency() {
        // Creates and stores an empty CodeValue on first use, so repeated calls return the same
        // instance and a later writeToParcel writes that instance rather than null.
        if (this.currency == null)
            this.currency = new CodeValue();

        return this.currency;
    }

    public SortingType getDefaultSortingSearch() {
        // The match is trimmed and case-insensitive, so a raw value of " Abc " matches a constant
        // whose value is "abc".
        if ((this.defaultSortingSearch != null) && (!this.defaultSortingSearch.trim().isEmpty())) {
            for (SortingType sortingType : SortingType.values())
                if (this.defaultSortingSearch.trim().equalsIgnoreCase(sortingType.value))
                    return sortingType;

            // The no-match branch and the blank branch return the same default, so callers cannot
            // tell a bad value from a missing one.
            return ShopSettings.DEFAULT_GENERAL_SORTING_SEARCH;
        }

        return ShopSettings.DEFAULT_GENERAL_SORTING_SEARCH;
    }

    public String getFacebookMessengerKey() {
        return (this.facebookMessengerKey == null ? "" : this.facebookMessengerKey);
    }

    public OpeningPageType getOpeningPageLayout() {
        // Uses the same trimmed, case-insensitive lookup as getDefaultSortingSearch, but against
        // OpeningPageType.value().
        if ((this.openingPageLayout != null) && (!this.openingPageLayout.trim().isEmpty())) {
            for (OpeningPageType openingPageType : OpeningPageType.values())
                if (this.openingPageLayout.trim().equalsIgnoreCase(openingPageType.value()))
                    return openingPageType;

            return ShopSettings.DEFAULT_GENERAL_OPENINGPAGE_LAYOUT;
        }

        return ShopSettings.DEFAULT_GENERAL_OPENINGPAGE_LAYOUT;
    }

    public Long getPageIdMessages() {
        // The result is a boxed Long from UriUtils.parseLong, so callers should check it for null
        // before unboxing.
        return UriUtils.parseLong(this.pageIdMessages, null);
    }

    public ExternalLinkMode getPaymentFlow() {
        // An unrecognised paymentflow string falls back to DEFAULT_GENERAL_PAYMENT_FLOW instead of
        // failing.
        if ((this.paymentFlow != null) && (!this.paymentFlow.trim().isEmpty())) {
            for (ExternalLinkMode externalLinkMode : ExternalLinkMode.values())
                if (this.paymentFlow.trim().equalsIgnoreCase(externalLinkMode.value()))
                    return externalLinkMode;

            return ShopSettings.DEFAULT_GENERAL_PAYMENT_FLOW;
        }

        return ShopSettings.DEFAULT_GENERAL_PAYMENT_FLOW;
    }

    public LoyaltyType getPhoneNumberFormat() {
        // The phonenumberformat string is matched against LoyaltyType values in the same way as
        // the other enum getters.
        if ((this.phoneNumberFormat != null) && (!this.phoneNumberFormat.trim().isEmpty())) {
            for (LoyaltyType loyaltyType : LoyaltyType.values())
                if (this.phoneNumberFormat.trim().equalsIgnoreCase(loyaltyType.value()))
                    return loyaltyType;

            return ShopSettings.DEFAULT_GENERAL_PHONENUMBER_FORMAT;
        }

        return ShopSettings.DEFAULT_GENERAL_PHONENUMBER_FORMAT;
    }

    public int getRateBannerVisits() {
        return this.rateBannerVisits;
    }

    public PlatformType getShopType() {
        // The shop type string is resolved against PlatformType values; an unknown value gives
        // DEFAULT_GENERAL_SHOPTYPE.
        if ((this.shopType != null) && (!this.shopType.trim().isEmpty())) {
            for (PlatformType platformType : PlatformType.values())
                if (this.shopType.trim().equalsIgnoreCase(platformType.value()))
                    return platformType;

            return ShopSettings.DEFAULT_GENERAL_SHOPTYPE;
        }

        return ShopSettings.DEFAULT_GENERAL_SHOPTYPE;
    }

    public VisibilityMode getShowSingleVariant() {
        if ((this.showSingleVariant != null) && (!this.showSingleVariant.trim().isEmpty())) {
            for (VisibilityMode visibilityMode : VisibilityMode.values())
                if (this.showSingleVariant.trim().equalsIgnoreCase(visibilityMode.value()))
                    return visibilityMode;

            return ShopSettings.DEFAULT_GENERAL_SHOW_SINGLE_VARIANT;
        }

        return ShopSettings.DEFAULT_GENERAL_SHOW_SINGLE_VARIANT;
    }

    public ValidationMode getUpdateWarning() {
        // An unrecognised update warning string gives DEFAULT_GENERAL_UPDATEWARNING.
        if ((this.updateWarning != null) && (!this.updateWarning.trim().isEmpty())) {
            for (ValidationMode warning : ValidationMode.values())
                if (this.updateWarning.trim().equalsIgnoreCase(warning.value()))
                    return warning;

            return ShopSettings.DEFAULT_GENERAL_UPDATEWARNING;
        }

        return ShopSettings.DEFAULT_GENERAL_UPDATEWARNING;
    }

    public PriceDisplayMode getVat() {
        // The vat string selects a PriceDisplayMode; null, blank or unknown input gives
        // DEFAULT_GENERAL_VAT.
        if ((this.vat != null) && (!this.vat.trim().isEmpty())) {
            for (PriceDisplayMode priceDisplayMode : PriceDisplayMode.values())
                if (this.vat.trim().equalsIgnoreCase(priceDisplayMode.value()))
                    return priceDisplayMode;

            return ShopSettings.DEFAULT_GENERAL_VAT;
        }

        return ShopSettings.DEFAULT_GENERAL_VAT;
    }

    public String getWebsiteUrl() {
        return (this.websiteUrl == null ? "" : this.websiteUrl);
    }

    public String getWhatsapp() {
        return (this.whatsapp == null ? "" : this.whatsapp);
    }

    public boolean isAddCompanyNameToDeliveryAddress() {
        return this.addCompanyNameToDeliveryAddress;
    }

    public boolean isBackInStockNotifications() {
        return this.backInStockNotifications;
    }

    public boolean isCorporateAccount() {
        return this.corporateAccount;
    }

    public boolean isEnableEanSearch() {
        return this.enableEanSearch;
    }

    public boolean isGenderRequired() {
        return this.genderRequired;
    }

    public boolean isGuestOrderViaBrowser() {
        return this.guestOrderViaBrowser;
    }

    public boolean isMobilePhoneNumberRequired() {
        return this.mobilePhoneNumberRequired;
    }

    public boolean isPhoneNumberRequired() {
        return this.phoneNumberRequired;
    }

    public boolean isPreviewApp() {
        return this.previewApp;
    }

    public boolean isShowInAppPaymentPage() {
        return this.showInAppPaymentPage;
    }

    public boolean isShowMessagesPage() {
        return this.showMessagesPage;
    }

    public boolean isShowWebPagesViaWebview() {
        return this.showWebPagesViaWebview;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here needs special content flags, such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(this.shopType);
        dest.writeString(this.websiteUrl);
        dest.writeString(this.conditionsUrl);

        // Each boolean goes out as one byte, 1 for true and 0 for false, and is read back as true
        // for any non-zero byte.
        dest.writeByte((byte) (this.phoneNumberRequired ? 1 : 0));
        dest.writeByte((byte) (this.mobilePhoneNumberRequired ? 1 : 0));
        dest.writeByte((byte) (this.genderRequired ? 1 : 0));

        dest.writeString(this.phoneNumberFormat);
        dest.writeString(this.showSingleVariant);
        dest.writeString(this.defaultSortingSearch);
        dest.writeString(this.vat);
        dest.writeByte((byte) (this.previewApp ? 1 : 0));
        dest.writeByte((byte) (this.enableEanSearch ? 1 : 0));
        dest.writeByte((byte) (this.showWebPagesViaWebview ? 1 : 0));
        dest.writeString(this.paymentFlow);
        dest.writeByte((byte) (this.guestOrderViaBrowser ? 1 : 0));
        dest.writeByte((byte) (this.backInStockNotifications ? 1 : 0));
        dest.writeByte((byte) (this.showInAppPaymentPage ? 1 : 0));
        // The raw string is written rather than the parsed Long, so getPageIdMessages parses it
        // again after unparceling.
        dest.writeString(this.pageIdMessages);
        dest.writeByte((byte) (this.showMessagesPage ? 1 : 0));
        // The raw field is written, so a currency never fetched through getCurrency travels as
        // null.
        dest.writeParcelable(this.currency, i);
        dest.writeString(this.openingPageLayout);
        dest.writeByte((byte) (this.corporateAccount ? 1 : 0));
        dest.writeByte((byte) (this.addCompanyNameToDeliveryAddress ? 1 : 0));
        // This is the only int in the stream, and it pairs with readInt at the same position.
        dest.writeInt(this.rateBannerVisits);
        dest.writeString(this.updateWarning);
        dest.writeString(this.whatsapp);
        dest.writeString(this.facebookMessengerKey);
    }

    /**
     * Mirrors writeToParcel field by field. It does not run the no-arg constructor's defaults, so
     * every flag comes from the parcel.
     */
    public AppSettings(Parcel parcel) {
        super();
        this.shopType = parcel.readString();
        this.websiteUrl = parcel.readString();
        this.conditionsUrl = parcel.readString();

        this.phoneNumberRequired = parcel.readByte() != 0;
        this.mobilePhoneNumberRequired = parcel.readByte() != 0;
        this.genderRequired = parcel.readByte() != 0;

        this.phoneNumberFormat = parcel.readString();
        this.showSingleVariant = parcel.readString();
        this.defaultSortingSearch = parcel.readString();
        this.vat = parcel.readString();
        this.previewApp = parcel.readByte() != 0;
        this.enableEanSearch = parcel.readByte() != 0;
        this.showWebPagesViaWebview = parcel.readByte() != 0;
        this.paymentFlow = parcel.readString();
        this.guestOrderViaBrowser = parcel.readByte() != 0;
        this.backInStockNotifications = parcel.readByte() != 0;
        this.showInAppPaymentPage = parcel.readByte() != 0;
        this.pageIdMessages = parcel.readString();
        this.showMessagesPage = parcel.readByte() != 0;
        // CodeValue's class loader lets the Parcel find the concrete class it must instantiate.
        this.currency = parcel.readParcelable(CodeValue.class.getClassLoader());
        this.openingPageLayout = parcel.readString();
        this.corporateAccount = parcel.readByte() != 0;
        this.addCompanyNameToDeliveryAddress = parcel.readByte() != 0;
        this.rateBannerVisits = parcel.readInt();
        this.updateWarning = parcel.readString();
        this.whatsapp = parcel.readString();
        this.facebookMessengerKey = parcel.readString();
    }
}
