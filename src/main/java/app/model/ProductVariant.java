/*
 * An orderable variant as Gson parses it from the product data and as a Parcel carries it between
 * screens. Its option ids link it to the OptionValue ids of the product's options, and the stock,
 * backorder and min/max order fields bound what may be ordered. Prices come in pairs with and
 * without VAT; the RespectVat getters pick one by the VAT display mode in AppConfig, and
 * getQuantityDiscountByQty picks the tier that applies to an order quantity.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import java.util.ArrayList;

import app.config.AppConfig;
import nl.fentetia.app.model.gson.startup.PriceDisplayMode;

/**
 * One orderable variant of a product: the option values it stands for, its stock, order limits, prices and quantity discounts.
 */
public final class ProductVariant implements Parcelable, Serializable {
    private String id;
    private String name;
    /**
     * Ids of the option values this variant stands for, matching OptionValue ids.
     */
    @SerializedName("optionids")
    private ArrayList<String> optionIds;
    private String ean;
    @SerializedName("instock")
    private int inStock;
    @SerializedName("isbackorder")
    private boolean backorder;
    @SerializedName("isdefault")
    private boolean isDefault;
    @SerializedName("minorderamount")
    private int minOrderAmount;
    @SerializedName("maxorderamount")
    private int maxOrderAmount;
    @SerializedName("quantitydiscounts")
    private ArrayList<QuantityDiscount> quantityDiscounts;
    private ImageSet image;
    private double price;
    @SerializedName("price_ex")
    private double priceEx;
    @SerializedName("originalprice")
    private double originalPrice;
    @SerializedName("originalprice_ex")
    private double originalPriceEx;
    @SerializedName("taxrate")
    private double taxRate;

    public static final Parcelable.Creator<ProductVariant> CREATOR = new ColorCreator();

    /** An empty variant (no id, options or prices yet). */
    public ProductVariant() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; the image is read with
     * ImageSet's class loader so its parcel can be rebuilt, and both lists come back null if they
     * were null when written.
     */
    public ProductVariant(Parcel in) {
        id = in.readString();
        name = in.readString();
        optionIds = in.createStringArrayList();
        ean = in.readString();
        inStock = in.readInt();
        backorder = in.readByte() != 0;
        isDefault = in.readByte() != 0;
        minOrderAmount = in.readInt();
        maxOrderAmount = in.readInt();
        quantityDiscounts = in.createTypedArrayList(QuantityDiscount.CREATOR);
        image = in.readParcelable(ImageSet.class.getClassLoader());
        price = in.readDouble();
        priceEx = in.readDouble();
        originalPrice = in.readDouble();
        originalPriceEx = in.readDouble();
        taxRate = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeStringList(optionIds);
        dest.writeString(ean);
        dest.writeInt(inStock);
        dest.writeByte((byte) (backorder ? 1 : 0));
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeInt(minOrderAmount);
        dest.writeInt(maxOrderAmount);
        dest.writeTypedList(quantityDiscounts);
        dest.writeParcelable(image, flags);
        dest.writeDouble(price);
        dest.writeDouble(priceEx);
        dest.writeDouble(originalPrice);
        dest.writeDouble(originalPriceEx);
        dest.writeDouble(taxRate);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getOptionIds() {
        return optionIds;
    }

    public String getEan() {
        return ean;
    }

    public int getInStock() {
        return inStock;
    }

    public boolean isBackorder() {
        return backorder;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public int getMinOrderAmount() {
        return minOrderAmount;
    }

    public int getMaxOrderAmount() {
        return maxOrderAmount;
    }

    public ArrayList<QuantityDiscount> getQuantityDiscounts() {
        return quantityDiscounts;
    }

    public ImageSet getImage() {
        return image;
    }

    public double getPriceInclVat() {
        return price;
    }

    public double getPriceExclVat() {
        return priceEx;
    }

    public double getOriginalPriceInclVat() {
        return originalPrice;
    }

    public double getOriginalPriceExclVat() {
        return originalPriceEx;
    }

    public double getTaxRate() {
        return taxRate;
    }

    /**
     * Follows the VAT display mode at each call: incl. VAT gives price, excl. VAT gives price_ex,
     * and any other mode gives 0.
     */
    public double getPriceRespectVat() {
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT) {
            return getPriceInclVat();
        } else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT) {
            return getPriceExclVat();
        }
        return 0;
    }

    /**
     * Same choice as getPriceRespectVat, for the originalprice pair; 0 when the mode is neither of
     * the two.
     */
    public double getOriginalPriceRespectVat() {
        if (AppConfig.getVatMode() == PriceDisplayMode.INCL_VAT) {
            return getOriginalPriceInclVat();
        } else if (AppConfig.getVatMode() == PriceDisplayMode.EXCL_VAT) {
            return getOriginalPriceExclVat();
        }
        return 0;
    }

    /** The discount of the highest quantity step that quantity reaches; null below the first step. */
    public QuantityDiscount getQuantityDiscountByQty(int quantity) {
        QuantityDiscount found = null;
        // No tiers from the server means no discount: the result stays null.
        if (quantityDiscounts != null) {
            for (QuantityDiscount discount : quantityDiscounts) {
                // Example: tiers at 5 and 10 with quantity 7 take the 5 tier, since 7 < 10; with
                // quantity 12 both match and the 10 tier wins by its higher step. Order in the
                // list does not matter, and with equal steps the first one seen is kept.
                if (quantity >= discount.getQuantity() && (found == null || discount.getQuantity() > found.getQuantity())) {
                    found = discount;
                }
            }
        }
        return found;
    }
}
