/*
 * Lists the four order page layouts, each carrying the text key that value() returns, such as
 * "orderpage_1".
 */
package nl.fentetia.app.model.gson.startup;

public enum OrderPageLayout {
    ORDERPAGE_1("orderpage_1"),
    ORDERPAGE_2("orderpage_2"),
    ORDERPAGE_3("orderpage_3"),
    ORDERPAGE_4("orderpage_4");

    private String value;

    OrderPageLayout(String v) {
        value = v;
    }

    public String value() {
        return value;
    }
}
