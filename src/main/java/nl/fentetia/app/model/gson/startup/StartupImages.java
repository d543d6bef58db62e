/*
 * Holds the logo and splash image settings from startup JSON, with the splash image under the key
 * splashimage, and parcels them. Each getter builds and caches a default ImageSettings when its
 * field is missing.
 */
package nl.fentetia.app.model.gson.startup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

public final class StartupImages implements Parcelable, Serializable {

    private ImageSettings logo;
    @SerializedName("splashimage")
    private ImageSettings splashImage;

    public static final Parcelable.Creator<StartupImages> CREATOR = new ContentSettingsCreator();

    public StartupImages() {
        super();
    }

    public ImageSettings getLogo() {
        if (this.logo == null) {
            // The ratio string is formatted with Locale.ENGLISH so its decimal separator is always
            // a dot; ratio values of 4 and 3 would give "4.0:3.0".
            this.logo = new ImageSettings(new ImageSize(),
                    String.format(Locale.ENGLISH, "%.1f:%.1f", ShopSettings.DEFAULT_IMAGES_IMAGERATIO[0], ShopSettings.DEFAULT_IMAGES_IMAGERATIO[1]),
                    ShopSettings.DEFAULT_IMAGES_IMAGERESIZING.type()
            );
        }

        return this.logo;
    }

    public ImageSettings getSplashImage() {
        if (this.splashImage == null) {
            this.splashImage = new ImageSettings(new ImageSize(),
                    String.format(Locale.ENGLISH, "%.1f:%.1f", ShopSettings.DEFAULT_IMAGES_IMAGERATIO[0], ShopSettings.DEFAULT_IMAGES_IMAGERATIO[1]),
                    ShopSettings.DEFAULT_IMAGES_IMAGERESIZING.type()
            );
        }

        return this.splashImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // The raw fields are written, not the getters' results, so a missing image parcels as null
        // and is defaulted again only when its getter is next called. The order, logo then
        // splashImage, must match the Parcel constructor.
        dest.writeParcelable(this.logo, i);
        dest.writeParcelable(this.splashImage, i);
    }

    public StartupImages(Parcel parcel) {
        super();
        this.logo = parcel.readParcelable(ImageSettings.class.getClassLoader());
        this.splashImage = parcel.readParcelable(ImageSettings.class.getClassLoader());
    }
}
