package product;

import android.content.Context;

import app.model.ProductVariantList;

/**
 * A product of the overview and wishlist lists (app.model.Product2) as a row click reads it to open
 * the product page.
 */
public interface Product {

    long getId();

    String getBrand();

    String getName();

    String getFullTitle();

    String getImgUrlSmall();

    boolean isAvailable();

    double getPriceRespectVat();

    double getOriginalPriceRespectVat();

    boolean isManyPrices();

    String getProductLabelName();

    int getProductLabelColorInt(Context context);

    boolean isSale(double salePercentageThreshold);

    double getDiscountPercentage();

    ProductVariantList getAllVariants();
}
