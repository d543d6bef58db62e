package app.model;

import java.util.ArrayList;

/** One page of a category's or a brand's product list, as the list callbacks read it. */
public interface ProductListResult {

    ArrayList<Product2> getProducts();

    String getCategoryName();

    String getBrandName();
}
