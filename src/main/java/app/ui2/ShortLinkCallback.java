package app.ui2;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

/**
 * The answer to ShortLinkCreator's short link request for a category or brand list: the progress
 * dialog closes and the short link is shared; when no short link came back, the long dynamic link is
 * shared instead.
 */
public final class ShortLinkCallback implements OnCompleteListener<ShortDynamicLink> {

    public final ProductsOverviewFragment host;
    public final Context context;
    public final DynamicLink dynamicLink;

    public ShortLinkCallback(ProductsOverviewFragment host, Context context, DynamicLink dynamicLink) {
        this.host = host;
        this.context = context;
        this.dynamicLink = dynamicLink;
    }

    @Override
    public void onComplete(Task<ShortDynamicLink> task) {
        if (host.dialog != null && host.dialog.isShowing()) {
            host.dialog.dismiss();
        }
        Uri link = task.isSuccessful() && task.getResult() != null ? task.getResult().getShortLink() : null;
        if (link == null) {
            link = dynamicLink.getUri();
        }
        host.shareText(link.toString());
    }
}
