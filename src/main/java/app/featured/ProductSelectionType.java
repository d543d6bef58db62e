package app.featured;

import com.google.gson.annotations.SerializedName;

/**
 * How a featured group picked its products: hand-picked products or whole product categories.
 */
public enum ProductSelectionType {
    @SerializedName("products")
    PRODUCTS,
    @SerializedName("productcategories")
    PRODUCT_CATEGORIES
}
