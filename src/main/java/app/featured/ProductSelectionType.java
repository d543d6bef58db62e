package app.featured;

/**
 * How a featured group picked its products: hand-picked products or whole product categories.
 */
public enum ProductSelectionType {
    PRODUCTS,
    PRODUCT_CATEGORIES
}
