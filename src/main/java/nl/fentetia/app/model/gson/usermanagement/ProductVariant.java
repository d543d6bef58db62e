/*
 * Holds a product variant's numeric id and name; Product compares variants by this id alone. The
 * Parcel constructor reads the id and then the name, matching the order in writeToParcel.
 */
package nl.fentetia.app.model.gson.usermanagement;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class ProductVariant implements Parcelable, Serializable {
    private long id;
    private String name;

    public ProductVariant(Parcel source) {
        id   = source.readLong();
        name = source.readString();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }

    public static final Parcelable.Creator<ProductVariant> CREATOR = new VariantCreator();
}
