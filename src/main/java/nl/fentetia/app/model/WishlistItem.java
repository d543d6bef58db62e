package nl.fentetia.app.model;

import java.util.ArrayList;

import app.model.ProductVariant;

/**
 * A product line of the cart (Product) as a row click and the undo of a removal read it.
 */
public interface WishlistItem {

    long getId();

    String getBrand();

    String getName();

    double getPriceRespectVat();

    double getOriginalPriceRespectVat();

    ArrayList<ProductVariant> getVariants();

    boolean isGift();
}
