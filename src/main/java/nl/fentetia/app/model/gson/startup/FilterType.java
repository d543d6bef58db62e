package nl.fentetia.app.model.gson.startup;

/**
 * Filter type
 */
public enum FilterType {

    /**
     * Each constant carries a lowercase key returned by style(). The keys are distinct, so a key
     * names exactly one constant.
     */
    FILTER_1("filter_1"),

    FILTER_2("filter_2"),

    FILTER_3("filter_3");

    // <editor-fold desc="   VARIABLES">

    /** style key */
    private String style;

    // </editor-fold desc="   VARIABLES">

    // <editor-fold desc="   CONSTRUCTOR">

    /**
     * Creates a new FilterType Instance
     * @param style style key
     */
    FilterType(String style) {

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

} // END enum FilterType
