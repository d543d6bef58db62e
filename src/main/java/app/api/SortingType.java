package app.api;

import com.google.gson.annotations.SerializedName;

/**
 * The order of a product list. key (also named s and value by callers) is the value the shop API
 * takes as "sorting" and the startup configuration uses (general.defaultsorting_search, a
 * category's sorting).
 */
public enum SortingType {
    @SerializedName("relevant") RELEVANT("relevant"),
    @SerializedName("newest") NEWEST("newest"),
    @SerializedName("mostviewed") MOSTVIEWED("mostviewed"),
    @SerializedName("price_asc") PRICE_ASC("price_asc"),
    @SerializedName("price_desc") PRICE_DESC("price_desc"),
    @SerializedName("name_asc") NAME_ASC("name_asc"),
    @SerializedName("name_desc") NAME_DESC("name_desc");

    public final String key;
    public final String s;
    public final String value;

    SortingType(String key) {
        this.key = key;
        this.s = key;
        this.value = key;
    }
}
