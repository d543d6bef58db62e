// Stand-in for Firebase Dynamic Links' ShortDynamicLink (not served here): the answer of
// DynamicLink.Builder.buildShortDynamicLink, which here carries the long link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public final class ShortDynamicLink {
    private final Uri shortLink;

    ShortDynamicLink(Uri shortLink) {
        this.shortLink = shortLink;
    }

    public Uri getShortLink() {
        return shortLink;
    }

    public Uri getPreviewLink() {
        return null;
    }
}
