/*
 * Maps each search key to a view type that is 1000 plus the key's number, so "search_10" maps to
 * 1010. StyleParser.getSearchType picks a constant by its key, and keys 2 and 11 have no constant.
 */
package nl.fentetia.app.model.gson.startup;

public enum SearchType {

    SEARCH_1("search_1", 1001),
    SEARCH_3("search_3", 1003),
    SEARCH_4("search_4", 1004),
    SEARCH_5_DUPLICATE_OF_SEARCH_3("search_5", 1005),
    SEARCH_6("search_6", 1006),
    SEARCH_7("search_7", 1007),
    SEARCH_8("search_8", 1008),
    SEARCH_9("search_9", 1009),
    SEARCH_10_OVERVIEW("search_10", 1010),
    SEARCH_12("search_12", 1012),
    SEARCH_13("search_13", 1013);

    private String type;
    private int viewType;

    SearchType(String type, int viewType) {
        this.type = type;
        this.viewType = viewType;
    }

    public String type() {
        return type;
    }

    public int viewType() {
        return viewType;
    }
}
