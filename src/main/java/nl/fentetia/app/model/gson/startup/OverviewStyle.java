/*
 * Lists the overview layout styles. Each one binds a style key string to a numeric view type and a
 * span count, which the three accessors return unchanged.
 */
package nl.fentetia.app.model.gson.startup;

public enum OverviewStyle {
    LOCAL_OVERVIEW_LOOKBOOK     ("",                        1000,  1),

    OVERVIEW_S_ROW_1            ("overview_s_row_1",       1127,   2),

    OVERVIEW_IMAGELEFT_1        ("overview_imageleft_1",    1,      1),
    OVERVIEW_IMAGELEFT_2        ("overview_imageleft_2",    2,      1),
    OVERVIEW_IMAGELEFT_3        ("overview_imageleft_3",    3,      1),
    OVERVIEW_IMAGELEFT_4        ("overview_imageleft_4",    4,      1),
    OVERVIEW_IMAGELEFT_5        ("overview_imageleft_5",    5,      1),

    /**
     * For the overview_N_row keys the span count equals N. For example, overview_2_row_10 has span
     * 2 and view type 210, and overview_3_row_2 has span 3 and view type 32. The image-left styles
     * and LOCAL_OVERVIEW_LOOKBOOK use span 1, while overview_s_row_1 uses 2.
     */
    OVERVIEW_1_ROW_1            ("overview_1_row_1",        11,      1),
    OVERVIEW_1_ROW_2            ("overview_1_row_2",        12,    1),

    OVERVIEW_2_ROW_1            ("overview_2_row_1",        21,    2),
    OVERVIEW_2_ROW_2            ("overview_2_row_2",        22,    2),
    OVERVIEW_2_ROW_3            ("overview_2_row_3",        23,    2),
    OVERVIEW_2_ROW_4            ("overview_2_row_4",        24,    2),
    OVERVIEW_2_ROW_5            ("overview_2_row_5",        25,    2),
    OVERVIEW_2_ROW_6            ("overview_2_row_6",        26,    2),
    OVERVIEW_2_ROW_7            ("overview_2_row_7",        27,    2),
    OVERVIEW_2_ROW_8_DUPLICATE_OF_OVERVIEW_2_ROW_4        ("overview_2_row_8",        28,    2),
    OVERVIEW_2_ROW_9_DUPLICATE_OF_OVERVIEW_2_ROW_7        ("overview_2_row_9",        29,    2),
    OVERVIEW_2_ROW_10            ("overview_2_row_10",        210,    2),
    OVERVIEW_2_ROW_11           ("overview_2_row_11",       211,     2),
    OVERVIEW_2_ROW_13           ("overview_2_row_13",       213,     2),
    OVERVIEW_2_ROW_D1           ("overview_2_row_D1",       201,     2),

    OVERVIEW_3_ROW_1            ("overview_3_row_1",        31,    3),
    OVERVIEW_3_ROW_2            ("overview_3_row_2",        32,    3);

    private String style;
    /**
     * No two constants share a view type number, so each view type leads back to exactly one
     * style. A new constant needs a number not already in use.
     */
    private int viewType;
    private int spanCount;

    private OverviewStyle(String style, int viewType, int spanCount){
        this.style = style;
        this.viewType = viewType;
        this.spanCount = spanCount;
    }

    public int spanCount(){
        return spanCount;
    }

    public String style() {
        return style;
    }

    public int viewType(){
        return viewType;
    }
}
