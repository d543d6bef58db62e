/*
 * Enumerates five cart stock levels, each paired with the lowercase string key that type() returns
 * for matching configuration text.
 */
package nl.fentetia.app.model.gson.startup;

public enum CartStockLevel {
    CART_STOCK_1("cart_stock_1"),
    CART_STOCK_2("cart_stock_2"),
    CART_STOCK_3("cart_stock_3"),
    CART_STOCK_4("cart_stock_4"),
    CART_STOCK_5("cart_stock_5");

    private String type;

    CartStockLevel(String type) {
        this.type = type;
    }

    public String type() {
        return type;
    }
}
