/*
 * Enumerates five stock-level options keyed product_stock_1 through product_stock_5, and exposes
 * each key through type().
 */
package nl.fentetia.app.model.gson.startup;

public enum ProductStockLevel {

    PRODUCT_STOCK_1("product_stock_1"),
    PRODUCT_STOCK_2("product_stock_2"),
    PRODUCT_STOCK_3("product_stock_3"),
    PRODUCT_STOCK_4("product_stock_4"),
    PRODUCT_STOCK_5("product_stock_5");

    private String type;

    ProductStockLevel(String type) {
        this.type = type;
    }

    public String type() {
        return this.type;
    }
}
