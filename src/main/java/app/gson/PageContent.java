/*
 * Holds a content page as Gson reads it and formats its HTML for display. getContentFormatted
 * makes href links absolute against the website URL, then src attributes against the first API
 * base URL, and passes the result to HtmlUtils.processHtml. The CREATOR rebuilds a page field by
 * field in the order writeToParcel writes them.
 */
package app.gson;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.api.ShopConfig;
import app.config.AppConfig;
import app.util.HtmlUtils;

/**
 * A content page (API pages): its title and HTML content.
 */
public final class PageContent implements Parcelable {

    public static final Parcelable.Creator<PageContent> CREATOR = new Parcelable.Creator<PageContent>() {
        @Override
        public PageContent createFromParcel(Parcel in) {
            // Fills the fields directly in writeToParcel's order: id, title, content.
            PageContent page = new PageContent();
            page.id = in.readLong();
            page.title = in.readString();
            page.content = in.readString();
            return page;
        }

        @Override
        public PageContent[] newArray(int size) {
            return new PageContent[size];
        }
    };

    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The HTML with links resolved against the shop's website and sources against the API host,
     * as product descriptions are.
     */
    public String getContentFormatted(Context context) {
        // A page without content formats to an empty string rather than null.
        if (content == null) {
            return "";
        }
        String[] attrsSrc = {"src"};
        String[] attrsHref = {"href"};
        String html = HtmlUtils.makeUrlsAbsolute(content, AppConfig.getWebsiteUrl2(), attrsHref);
        // ShopConfig.init runs before baseUrl[0] is read, because the src pass resolves against
        // that host.
        ShopConfig.init();
        return HtmlUtils.processHtml(context, HtmlUtils.makeUrlsAbsolute(html, ShopConfig.baseUrl[0], attrsSrc));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Kept in a screen's saved state (PageFragment's loadedPage). */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must also be made in CREATOR.createFromParcel.
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(content);
    }
}
