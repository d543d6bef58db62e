/*
 * Holds the confirmation page layout key that Gson reads from JSON and resolves it to a
 * ConfirmationPageLayout, falling back to the shop default. It travels in a Parcel as a single
 * string.
 */
package nl.fentetia.app.model.gson.startup;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Parsed Startup Ui Settings Model Object
 *
 */

public final class ConfirmationPage implements Parcelable, Serializable {

    @SerializedName("pagelayout")
    protected String pageLayout;



    public ConfirmationPage(){}

    public ConfirmationPageLayout getPageLayout(){
        // A null or blank key skips the search. Otherwise the trimmed key is compared without
        // regard to case, so " Foo " matches a layout whose value() is "foo", and a key that
        // matches nothing also gets the default.
        if(pageLayout != null && !pageLayout.trim().isEmpty()) {
            for(ConfirmationPageLayout lout : ConfirmationPageLayout.values()){
                if(pageLayout.trim().equalsIgnoreCase(lout.value())){
                    return lout;
                }
            }

            return ShopSettings.DEFAULT_CONFIRMATIONPAGE_LAYOUT;
        }

        return ShopSettings.DEFAULT_CONFIRMATIONPAGE_LAYOUT;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageLayout);
    }

    public static final Parcelable.Creator<ConfirmationPage> CREATOR = new StartupModuleCreator();

    /**
     * Constructor that takes a Parcel and gives you an object populated with it's values
     */
    public ConfirmationPage(Parcel par) {
        this.pageLayout = par.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
