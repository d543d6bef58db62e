/*
 * Maps each cart-page constant to a lowercase string key returned by value(); the constants run 1
 * to 7, then 9 and 10.
 */
package nl.fentetia.app.model.gson.startup;

public enum CartPage {

    CARTPAGE_1("cart_1"),

    CARTPAGE_2("cart_2"),

    CARTPAGE_3("cart_3"),

    CARTPAGE_4("cart_4"),

    CARTPAGE_5("cart_5"),

    CARTPAGE_6("cart_6"),

    CARTPAGE_7("cart_7"),

    CARTPAGE_9("cart_9"),

    CARTPAGE_10("cart_10");


    private String value;

    CartPage(final String value) {
        this.value = value;
    }

    public String value() {
        return this.value;
    }

}
