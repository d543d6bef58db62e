/*
 * Holds the ten link blocks of the startup JSON's "customcontent" object. Gson fills each one from
 * the key in its SerializedName annotation, and each is read back through a plain getter. The
 * blocks are LinkBlock values that carry their own texts, images and link target, so this class
 * only groups them. To pass between Android components, the object is written to a Parcel field by
 * field and rebuilt by the Parcel constructor through CREATOR. Both sides walk the fields in one
 * fixed order, and that order is the only contract between them.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class HeaderStyles implements Parcelable, Serializable {

    /**
     * JSON key "confirmationpage"; a key missing from the payload leaves its field null, so every
     * getter here may return null.
     */
    @SerializedName("confirmationpage")
    private LinkBlock confirmationPage;
    @SerializedName("headerstyle_home_home1")
    private LinkBlock headerStyleHomeHome1;
    @SerializedName("headerstyle_home_home2")
    private LinkBlock headerStyleHomeHome2;
    @SerializedName("headerstyle_home_home3")
    private LinkBlock headerStyleHomeHome3;
    @SerializedName("headerstyle_home_home4")
    private LinkBlock headerStyleHomeHome4;
    @SerializedName("headerstyle_home_home5")
    private LinkBlock headerStyleHomeHome5;
    @SerializedName("headerstyle_home_pagefooter")
    private LinkBlock headerStyleHomePageFooter;
    @SerializedName("headerstyle_home_pageheader")
    private LinkBlock headerStyleHomePageHeader;
    @SerializedName("headerstyle_overview_pageheader")
    private LinkBlock headerStyleOverviewPageHeader;
    @SerializedName("headerstyle_product_pageheader")
    private LinkBlock headerStyleProductPageHeader;

    /**
     * Empty constructor used by StartupConfig for its default and available to Gson; all ten
     * blocks start null.
     */
    public HeaderStyles() {

    }

    public LinkBlock getConfirmationPage() {
        return confirmationPage;
    }

    public LinkBlock getHeaderStyleHomeHome1() {
        return headerStyleHomeHome1;
    }

    public LinkBlock getHeaderStyleHomeHome2() {
        return headerStyleHomeHome2;
    }

    public LinkBlock getHeaderStyleHomeHome3() {
        return headerStyleHomeHome3;
    }

    public LinkBlock getHeaderStyleHomeHome4() {
        return headerStyleHomeHome4;
    }

    public LinkBlock getHeaderStyleHomeHome5() {
        return headerStyleHomeHome5;
    }

    public LinkBlock getHeaderStyleHomePageFooter() {
        return headerStyleHomePageFooter;
    }

    public LinkBlock getHeaderStyleHomePageHeader() {
        return headerStyleHomePageHeader;
    }

    public LinkBlock getHeaderStyleOverviewPageHeader() {
        return headerStyleOverviewPageHeader;
    }

    public LinkBlock getHeaderStyleProductPageHeader() {
        return headerStyleProductPageHeader;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each block is written with its class name, so a null block is written as null and comes
        // back as null; the write order here is the read order in the Parcel constructor.
        dest.writeParcelable(this.confirmationPage, flags);
        dest.writeParcelable(this.headerStyleHomeHome1, flags);
        dest.writeParcelable(this.headerStyleHomeHome2, flags);
        dest.writeParcelable(this.headerStyleHomeHome3, flags);
        dest.writeParcelable(this.headerStyleHomeHome4, flags);
        dest.writeParcelable(this.headerStyleHomeHome5, flags);
        dest.writeParcelable(this.headerStyleHomePageFooter, flags);
        dest.writeParcelable(this.headerStyleHomePageHeader, flags);
        dest.writeParcelable(this.headerStyleOverviewPageHeader, flags);
        dest.writeParcelable(this.headerStyleProductPageHeader, flags);
    }

    /**
     * Reads the blocks in exactly the order writeToParcel wrote them; swapping two lines here
     * without swapping them there would put each block in the wrong field. LinkBlock's class
     * loader is passed so the class name stored with each block can be resolved.
     */
    public HeaderStyles(Parcel in) {
        this.confirmationPage = in.readParcelable(LinkBlock.class.getClassLoader());
        this.headerStyleHomeHome1 = in.readParcelable(LinkBlock.class.getClassLoader());
        this.headerStyleHomeHome2 = in.readParcelable(LinkBlock.class.getClassLoader());
        this.headerStyleHomeHome3 = in.readParcelable(LinkBlock.class.getClassLoader());
        this.headerStyleHomeHome4 = in.readParcelable(LinkBlock.class.getClassLoader());
        this.headerStyleHomeHome5 = in.readParcelable(LinkBlock.class.getClassLoader());
        this.headerStyleHomePageFooter = in.readParcelable(LinkBlock.class.getClassLoader());
        this.headerStyleHomePageHeader = in.readParcelable(LinkBlock.class.getClassLoader());
        this.headerStyleOverviewPageHeader = in.readParcelable(LinkBlock.class.getClassLoader());
        this.headerStyleProductPageHeader = in.readParcelable(LinkBlock.class.getClassLoader());
    }

    /**
     * Creator the framework calls to rebuild instances from a Parcel, here an instance of
     * StartupSettingsCreator2.
     */
    public static final Parcelable.Creator<HeaderStyles> CREATOR = new StartupSettingsCreator2();

}
