/*
 * Three listing kinds, each carrying the lowercase string id returned by getId.
 */
package app.model;

public enum ListingType {
    PRODUCTS("products"),
    TEXTPAGE("textpage"),
    SUBCATEGORY("subcategories");

    private String id;

    ListingType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
