package app.model.share;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the wishlist share call: the URL that opens the shared wishlist.
 */
public final class ShareLink {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
