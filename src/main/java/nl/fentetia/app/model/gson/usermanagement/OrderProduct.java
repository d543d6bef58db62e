package nl.fentetia.app.model.gson.usermanagement;

/**
 * A product line of a placed order (Product) as a row click of the order details reads it to open
 * the product page.
 */
public interface OrderProduct {

    long getId();

    String getBrand();

    String getName();

    String getImgUrlSmall();

    boolean isAvailable();

    double getPriceRespectVat();
}
