package nl.fentetia.app.model.gson.startup;

/**
 * Margin type
 */
 public enum MarginType {

    /**
     * Each constant carries a lowercase key returned by type(). The keys are distinct per
     * constant.
     */
    MARGIN_1("margin_1"),

    MARGIN_2("margin_2");

    // <editor-fold desc="   VARIABLES">

    /** type key */
    private String type;

    // </editor-fold desc="   VARIABLES">

    // <editor-fold desc="   CONSTRUCTOR">

    /**
     * Creates a new MarginType Instance
     * @param type type key
     */
    MarginType(String type) {

        this.type = type;

    } // END constructor

    // </editor-fold desc="   CONSTRUCTOR">

    // <editor-fold desc="   METHODS">

    /**
     * @return type key
     */
    public String type() {

        return type;

    } // END type

    // </editor-fold desc="   METHODS">

} // END enum MarginType
