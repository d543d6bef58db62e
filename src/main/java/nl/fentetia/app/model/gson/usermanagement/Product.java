/*
 * Holds one ordered product line as Gson decodes it: id, name, brand, image URLs, optional
 * variant, quantity, prices including and excluding VAT, and tax rate. Identity for equals and
 * hashCode is the product id together with the variant id, so quantity, price and names never
 * affect equality. The class also implements OrderProduct, and it parcels its ten fields in one
 * fixed order.
 */
package nl.fentetia.app.model.gson.usermanagement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.config.AppConfig;

import java.util.Objects;

import java.io.Serializable;

import nl.fentetia.app.model.gson.startup.PriceDisplayMode;

public final class Product implements Parcelable, Serializable, OrderProduct {
    private long id;
    private String name;
    private String brand;
    @SerializedName("img")
    private String imgUrl;
    @SerializedName("img_s")
    private String imgUrlSmall;
    private ProductVariant variant;
    private int quantity;
    private double price;
    @SerializedName("price_ex")
    private double priceEx;
    @SerializedName("taxrate")
    private double taxRate;

    /**
     * Reads the fields in the order writeToParcel writes them. The variant is loaded with
     * ProductVariant's class loader and may come back null.
     */
    public Product(Parcel source) {
        id = source.readLong();
        name = source.readString();
        brand = source.readString();
        imgUrl = source.readString();
        imgUrlSmall = source.readString();
        variant = source.readParcelable(ProductVariant.class.getClassLoader());
        quantity = source.readInt();
        price = source.readDouble();
        priceEx = source.readDouble();
        taxRate = source.readDouble();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Product item = (Product) o;
        // A missing variant counts as a null variant id. Id 5 with variant 7 and id 5 with variant
        // 8 differ, while two products with id 5 and no variant are equal.
        return id == item.id && Objects.equals(variant == null ? null : variant.getId(),
                item.variant == null ? null : item.variant.getId());
    }

    public String getBrand() {
        return brand;
    }

    public long getId() {return id;}

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Thumbnail.
     */
    public String getImgUrlSmall() {
        return imgUrlSmall;
    }

    public String getName() {
        return name;
    }
    public double getPriceExclVat() {return priceEx;}
    public double getPriceInclVat() {
        return price;
    }

    /**
     * Price respecting current VAT price display mode in the app
     */
    public double getPriceRespectVat() {
        // Returns 0 when the VAT mode is neither INCL_VAT nor EXCL_VAT.
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT) return getPriceInclVat();
        else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT) return getPriceExclVat();
        return 0;
    }

    public int getQuantity() {return quantity;}

    public double getTaxRate() {return taxRate;}
    public ProductVariant getVariant() {return variant;}

    @Override
    public int hashCode() {
        // Hashes the same id and variant id that equals compares, so equal products hash alike.
        return Objects.hash(id, variant == null ? null : variant.getId());
    }

    /**
     * An id of 0 counts as unavailable; any other id, negative ones included, counts as available.
     */
    public boolean isAvailable() {
        return id != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(brand);
        dest.writeString(imgUrl);
        dest.writeString(imgUrlSmall);
        dest.writeParcelable(variant, flags);
        dest.writeInt(quantity);
        dest.writeDouble(price);
        dest.writeDouble(priceEx);
        dest.writeDouble(taxRate);
    }

    public static final Parcelable.Creator<Product> CREATOR = new ProductCreator();
}
