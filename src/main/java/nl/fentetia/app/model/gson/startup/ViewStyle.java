package nl.fentetia.app.model.gson.startup;

/**
 * View style
 */
public enum ViewStyle {

    /**
     * Each constant carries a lowercase key returned by style(). The keys are distinct per
     * constant.
     */
    VIEW_1("view_1"),

    VIEW_2("view_2"),

    VIEW_3("view_3");


    // <editor-fold desc="   VARIABLES">

    /** style key */
    private String style;

    // </editor-fold desc="   VARIABLES">

    // <editor-fold desc="   CONSTRUCTOR">

    /**
     * Creates a new ViewStyle Instance
     * @param style style key
     */
    ViewStyle(String style) {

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

} // END enum ViewStyle
