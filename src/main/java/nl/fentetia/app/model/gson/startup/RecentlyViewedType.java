package nl.fentetia.app.model.gson.startup;

/**
 * Recently viewed type
 */
public enum RecentlyViewedType {

    /**
     * Each constant carries a lowercase key returned by style(). The keys are distinct, one per
     * constant.
     */
    RECENTLY_VIEWED_1("recently_viewed_1"),

    RECENTLY_VIEWED_2("recently_viewed_2"),

    RECENTLY_VIEWED_3("recently_viewed_3"),

    RECENTLY_VIEWED_4("recently_viewed_4");

    // <editor-fold desc="   VARIABLES">

    /** style key */
    private String style;

    // </editor-fold desc="   VARIABLES">

    // <editor-fold desc="   CONSTRUCTOR">

    /**
     * Creates a new RecentlyViewedType Instance
     * @param style style key
     */
    RecentlyViewedType(String style) {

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

    // </editor-fold desc="   METHODS">

} // END enum RecentlyViewedType
