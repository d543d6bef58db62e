package app.catalog;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.model.ImageUrls;
import app.model.Product2;

/**
 * A lookbook (API lookbooks / lookbook): its id, name, images and, for a single lookbook, its
 * products.
 */
public final class CategoryNode {

    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("images")
    private ArrayList<ImageUrls> images;
    @SerializedName("products")
    private ArrayList<Product2> products;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ImageUrls> getImages() {
        return images;
    }

    public ArrayList<Product2> getProducts() {
        return products == null ? new ArrayList<Product2>() : products;
    }
}
