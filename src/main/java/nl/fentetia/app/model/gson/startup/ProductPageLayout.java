package nl.fentetia.app.model.gson.startup;

/**
 * The product page layouts that a list row click compares AppConfig.getProductPageLayout() with.
 * The values are ProductPageType's constants.
 */
public final class ProductPageLayout {

    public static final ProductPageType PRODUCT_PAGE_9 = ProductPageType.PRODUCT_PAGE_9;

    private ProductPageLayout() {
    }
}
