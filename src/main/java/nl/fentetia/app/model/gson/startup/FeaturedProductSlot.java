package nl.fentetia.app.model.gson.startup;

import app.productlist.ProductListStyle;

/**
 * Featured product slot
 */
public enum   FeaturedProductSlot {

    // <editor-fold desc="   VARIABLES">

    FEATURED_PRODUCT_1("featured_product_1"),
    /**
     * Keys follow the constant names in lowercase, and style() returns them unchanged.
     */
    FEATURED_PRODUCT_2("featured_product_2"),
    FEATURED_PRODUCT_3("featured_product_3"),
    FEATURED_PRODUCT_4("featured_product_4"),
    FEATURED_PRODUCT_5("featured_product_5"),
    FEATURED_PRODUCT_6("featured_product_6"),
    FEATURED_PRODUCT_7("featured_product_7"),
    FEATURED_PRODUCT_8("featured_product_8");

    /** style key */
    private String style;

    // </editor-fold desc="   VARIABLES">

    // <editor-fold desc="   CONSTRUCTOR">

    /**
     * Creates a new FeaturedProductSlot Instance
     * @param style style key
     */
    FeaturedProductSlot(String style) {

        this.style = style;

    } // END constructor

    // </editor-fold desc="   CONSTRUCTOR">

    // <editor-fold desc="   METHODS">

    /**
     * @return style key
     */
    public String style() {

        return style;

    } // END style

    /**
     * Maps the slot to its product list style; FEATURED_PRODUCT_1 and null map to null
     */
    public static ProductListStyle toProductType(FeaturedProductSlot productSlot) {

        // A newly added slot needs its own branch here. Without one it maps to null, like
        // FEATURED_PRODUCT_1.
        ProductListStyle productListStyle = null;

        // Enum comparison with == does not throw on null, so a null slot falls through every
        // branch and returns null.
        if (productSlot == FeaturedProductSlot.FEATURED_PRODUCT_2) {
            productListStyle = ProductListStyle.FEATURED_PRODUCT_2;
        } else if (productSlot == FeaturedProductSlot.FEATURED_PRODUCT_3) {
            productListStyle = ProductListStyle.FEATURED_PRODUCT_3;
        } else if (productSlot == FeaturedProductSlot.FEATURED_PRODUCT_4) {
            productListStyle = ProductListStyle.FEATURED_PRODUCT_4;
        } else if (productSlot == FeaturedProductSlot.FEATURED_PRODUCT_5) {
            productListStyle = ProductListStyle.FEATURED_PRODUCT_5;
        } else if (productSlot == FeaturedProductSlot.FEATURED_PRODUCT_6) {
            productListStyle = ProductListStyle.FEATURED_PRODUCT_6;
        } else if (productSlot == FeaturedProductSlot.FEATURED_PRODUCT_7) {
            productListStyle = ProductListStyle.FEATURED_PRODUCT_7;
        } else if (productSlot == FeaturedProductSlot.FEATURED_PRODUCT_8) {
            productListStyle = ProductListStyle.FEATURED_PRODUCT_8;
        }

        return productListStyle;
    }

    // </editor-fold desc="   METHODS">

} // END enum FeaturedProductSlot
