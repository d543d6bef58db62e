package app.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.gson.GiftGroup;
import details.ProductDetails;

/**
 * Answer of shoppingcart/check: the cart's products with current options, variants and stock,
 * and the gift offers that apply.
 */
public final class ProductsResponse {

    @SerializedName("products")
    private ArrayList<ProductDetails> products;
    @SerializedName("gifts")
    private ArrayList<GiftGroup> gifts;

    public ArrayList<ProductDetails> getProducts() {
        return products == null ? new ArrayList<ProductDetails>() : products;
    }

    public ArrayList<GiftGroup> getGifts() {
        return gifts == null ? new ArrayList<GiftGroup>() : gifts;
    }
}
