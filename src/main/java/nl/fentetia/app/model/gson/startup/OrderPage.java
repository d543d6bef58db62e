/*
 * Holds the order page layout key that Gson parses and maps it to an OrderPageLayout. It uses the
 * shop default when the key is missing, blank or matches no layout, and it travels in a Parcel as
 * one string.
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

public final class OrderPage implements Parcelable, Serializable {

    @SerializedName("pagelayout")
    protected String pageLayout;



    public OrderPage(){}

    public OrderPageLayout getPageLayout(){
        // The key is trimmed before both checks, so a key of only spaces gets the default.
        // Matching ignores case, so "GRID" would match a value() of "grid".
        if(pageLayout != null && !pageLayout.trim().isEmpty()) {
            for(OrderPageLayout lout : OrderPageLayout.values()){
                if(pageLayout.trim().equalsIgnoreCase(lout.value())){
                    return lout;
                }
            }

            return ShopSettings.DEFAULT_ORDERPAGE_LAYOUT;
        }

        return ShopSettings.DEFAULT_ORDERPAGE_LAYOUT;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageLayout);
    }

    public static final Parcelable.Creator<OrderPage> CREATOR = new StartupSettingsCreator();

    /**
     * Constructor that takes a Parcel and gives you an object populated with it's values
     */
    public OrderPage(Parcel par) {
        this.pageLayout = par.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
