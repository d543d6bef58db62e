package nl.fentetia.app.model.gson.startup;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Parsed Productoverview Header Model Object
 *
 */

public final class HeaderImage implements Parcelable, Serializable {

    @SerializedName("imageratio")
    protected String imageRatio;

    @SerializedName("imageresizing")
    private String imageResizing;

    public  HeaderImage(){}

    /**
     * Float array containing width ratio on first index(0) and height ratio on second index(1)
     *
     * @return float array
     */
    public float[] getImageRatio(){
        return StyleParser.getImageRatio(imageRatio, ShopSettings.DEFAULT_HEADERS_IMAGERATIO);
    }

    public String getImageRatioFormatted(){
        return  StyleParser.getImageRatioFormatted(imageRatio, ShopSettings.DEFAULT_HEADERS_IMAGERATIO);
    }

    /**
     * The default for resizing is the header default, which is separate from the ratio default
     * above.
     */
    public ImageResizing getImageResizing(){
        return StyleParser.getImageResizing(imageResizing, ShopSettings.DEFAULT_HEADERS_IMAGERESIZING);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ratio is written first, then the resizing. The Parcel constructor reads them in that
        // order, so reordering only one side swaps the two fields.
        dest.writeString(this.imageRatio);
        dest.writeString(this.imageResizing);
    }

    public static final Parcelable.Creator<HeaderImage> CREATOR = new  HeaderImageCreator();

    /**
     * Constructor that takes a Parcel and gives you an object populated with it's values
     */
    public  HeaderImage(Parcel par) {
        this.imageRatio = par.readString();
        this.imageResizing = par.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }
}
