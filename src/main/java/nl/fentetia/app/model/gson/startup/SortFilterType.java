package nl.fentetia.app.model.gson.startup;

/**
 * Sort Filter type
 */
public enum SortFilterType {

    /**
     * viewType() returns this lowercase string key. It is not the int layout id that
     * HomeRowStyle.viewType() returns. The keys are distinct per constant.
     */
    SORTFILTER_1("sortfilter_1"),
    SORTFILTER_2("sortfilter_2"),
    SORTFILTER_3("sortfilter_3"),
    SORTFILTER_4("sortfilter_4"),
    SORTFILTER_5("sortfilter_5"),
    SORTFILTER_6("sortfilter_6"),
    SORTFILTER_7("sortfilter_7"),
    SORTFILTER_8("sortfilter_8"),
    SORTFILTER_9("sortfilter_9");

    // <editor-fold desc="   VARIABLES">

    /** view type key */
    private String viewType;

    // </editor-fold desc="   VARIABLES">

    // <editor-fold desc="   CONSTRUCTOR">

    /**
     * Creates a new view type Instance
     * @param viewType view type key
     */
    SortFilterType(String viewType) {

        this.viewType = viewType;

    } // END constructor

    // </editor-fold desc="   CONSTRUCTOR">

    // <editor-fold desc="   METHODS">

    /**
     * @return view type key
     */
    public String viewType() {

        return viewType;

    } // END viewType

    // </editor-fold desc="   METHODS">

} // END enum SortFilterType
