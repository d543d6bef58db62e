/*
 * Lists product recommendation sources, including NONE with key none. type() returns each
 * lowercase key string.
 */
package nl.fentetia.app.model.gson.startup;

public enum ProductRecommendationType {

    NONE("none"),
    RELATED_PRODUCTS("relatedproducts"),
    SAME_BRAND("samebrand"),
    ARTICLE_CODE("articlecode")
    ;

    private String type;

    ProductRecommendationType(String type) {
        this.type = type;
    }

    public String type() {
        return this.type;
    }
}
