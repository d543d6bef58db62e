package app.featured;

import com.google.gson.annotations.SerializedName;

/**
 * Where a featured product group shows on the home page: below home block 1, 2 or 3.
 */
public enum FeaturedPosition {
    @SerializedName("belowhome1")
    BELOW_HOME1,
    @SerializedName("belowhome2")
    BELOW_HOME2,
    @SerializedName("belowhome3")
    BELOW_HOME3
}
