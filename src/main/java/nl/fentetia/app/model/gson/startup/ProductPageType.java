/*
 * Names the available product page layouts. Each constant carries a key of the form
 * product_page_N, returned by type(), with gaps in N.
 */
package nl.fentetia.app.model.gson.startup;

public enum ProductPageType {

    PRODUCT_PAGE_1("product_page_1"),
    PRODUCT_PAGE_3("product_page_3"),
    PRODUCT_PAGE_9("product_page_9"),
    PRODUCT_PAGE_17("product_page_17"),
    PRODUCT_PAGE_18("product_page_18"),
    PRODUCT_PAGE_20("product_page_20");

    private String type;

    ProductPageType(String type) {
        this.type = type;
    }

    public String type() {
        return this.type;
    }
}
