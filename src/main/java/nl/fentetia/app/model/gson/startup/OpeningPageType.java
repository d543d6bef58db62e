package nl.fentetia.app.model.gson.startup;

/**
 * Opening page type
 */
public enum OpeningPageType {

    /**
     * Each constant carries a lowercase key returned by value(). The keys are distinct per
     * constant, and there are seven of them.
     */
    OPENINGPAGE_1("openingpage_1"),
    OPENINGPAGE_2("openingpage_2"),
    OPENINGPAGE_3("openingpage_3"),
    OPENINGPAGE_4("openingpage_4"),

    OPENINGPAGE_5("openingpage_5"),
    OPENINGPAGE_6("openingpage_6"),

    OPENINGPAGE_7("openingpage_7");

    // <editor-fold desc="   VARIABLES">

    /** value key */
    private String value;

    // </editor-fold desc="   VARIABLES">

    // <editor-fold desc="   CONSTRUCTOR">

    /**
     * Creates a new OpeningPageType Instance
     * @param value value key
     */
    OpeningPageType(String value) {

        this.value = value;

    } // END constructor

    // </editor-fold desc="   CONSTRUCTOR">

    // <editor-fold desc="   METHODS">

    /**
     * @return value key
     */
    public String value() {

        return value;

    } // END value

    // </editor-fold desc="   METHODS">

} // END enum OpeningPageType
