package nl.fentetia.app.model.gson.startup;

/**
 * the display type of a content block row
 */
public enum HomeRowStyle {

    // single rows, full span
    S_ROW_1("s_row_1", 1,12),

    /**
     * S_ROW_1, S_ROW_2, ROW_1_2, ROW_1_7 and ROW_1_12 are each wrapped by HomeSections into a
     * single ListBlock.
     */
    S_ROW_2("s_row_2", 2,12),


    // => 1 products per row => ROW_1
    ROW_1_1("1_row_1", 11,12),

    ROW_1_2("1_row_2", 12,12),

    ROW_1_3("1_row_3", 13,12),

    ROW_1_4("1_row_4", 14,12),

    ROW_1_5("1_row_5", 15,12),

    ROW_1_6_DUPLICATE_OF_ROW_1_5("1_row_6", 16,12),

    ROW_1_7("1_row_7", 17,12),

    // items are shuffled before display
    ROW_1_8("1_row_8", 18,12),
    ROW_1_9("1_row_9", 19,12),

    ROW_1_10_DEMO("1_row_10", 110,12),
    ROW_1_11_DEMO("1_row_11", 111,12),
    ROW_1_12("1_row_12", 112,12),
    ROW_1_13("1_row_13", 113,12),
    ROW_1_14("1_row_14", 114,12),
    ROW_1_15("1_row_15", 115,12),
    ROW_1_16("1_row_16", 116,12),
    ROW_1_17("1_row_17", 117,12),

    // 2 products per row => ROW_2
    ROW_2_1("2_row_1", 21,6),
    ROW_2_2("2_row_2", 22,6),
    ROW_2_3("2_row_3", 23,6),
    ROW_2_4("2_row_4", 24,6),
    ROW_2_5("2_row_5", 25,6),
    ROW_2_6("2_row_6", 26,6),
    ROW_2_7("2_row_7", 27,6),
    ROW_2_8("2_row_8", 28,6),
    ROW_2_9("2_row_9", 29,6),
    ROW_2_10("2_row_10", 210,6),
    ROW_2_11("2_row_11", 211,6),
    ROW_2_12("2_row_12", 212,6),
    // shows the product categories instead of the home items
    ROW_2_13_DEMO("2_row_13", 213,6),
    // shows the product categories instead of the home items
    ROW_2_14_DEMO("2_row_14", 214,6),
    ROW_2_15("2_row_15", 215,6),
    ROW_2_16("2_row_16", 216,6),

    // 3 products per row
    ROW_3_1("3_row_1", 31,4),
    ROW_3_2("3_row_2", 32,4),
    ROW_3_3("3_row_3", 33,4),

    // 4 products per row
    ROW_4_1("4_row_1", 41,3),
    ROW_4_2("4_row_2", 42,3),
    ROW_4_3("4_row_3", 43,3);

    // <editor-fold desc="   VARIABLES">

    // style key
    private String style;
    // Handles the identification of what view type to use for the current row
    private int viewType;

    // span size for the recyclerview grid
    private int spanSize;

    // </editor-fold desc="   VARIABLES">

    // <editor-fold desc="   CONSTRUCTOR">

    /**
     * Creates a new HomeRowStyle Instance
     * @param style style key
     * @param viewType Handles the identification of what view type to use for the current row
     * @param spanSize span size for the recyclerview grid
     */
    HomeRowStyle(String style, int viewType, int spanSize) {

        this.style = style;
        // Each viewType number is distinct across all constants, so it can identify one row style.
        // Keep it distinct when adding constants.
        this.viewType = viewType;
        this.spanSize = spanSize;

    } // END constructor

    // </editor-fold desc="   CONSTRUCTOR">

    // <editor-fold desc="   METHODS">

    public int spanSize() {

        // The grid width is 12. Items per row is 12 / spanSize, e.g. 12 / 4 = 3. HomeSections pads
        // incomplete rows with spanSize nulls per missing slot.
        return spanSize;

    } // END spanSize

    /**
     * @return style key
     */
    public String style() {

        return style;

    } // END style

    /**
     * viewType Handles the identification of what view type to use for the current row
     * @return viewType
     */
    public int viewType() {

        return viewType;

    } // END viewType

    // </editor-fold desc="   METHODS">

} // END enum HomeRowStyle
