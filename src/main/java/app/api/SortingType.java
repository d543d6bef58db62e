package app.api;

/**
 * Product list orders the shop API takes as "sorting". s and value both hold the key sent to and
 * read from the server (callers use either name).
 */
public enum SortingType {
    RELEVANT("relevant"),
    NEWEST("newest"),
    MOSTVIEWED("mostviewed"),
    PRICE_ASC("price_asc"),
    PRICE_DESC("price_desc"),
    NAME_ASC("name_asc"),
    NAME_DESC("name_desc");

    public final String s;
    public final String value;

    SortingType(String value) {
        this.s = value;
        this.value = value;
    }
}
