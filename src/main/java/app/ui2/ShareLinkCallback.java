package app.ui2;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import app.product.BaseProductFragment;

/**
 * The answer to a product page's short link request (BaseProductFragment.shareProductLink): the
 * progress dialog closes and the short link is shared; when no short link came back, the long
 * dynamic link is shared instead.
 */
public final class ShareLinkCallback implements OnCompleteListener<ShortDynamicLink> {

    public final BaseProductFragment host;
    public final Context context;
    public final DynamicLink dynamicLink;
    public final int kind;

    public ShareLinkCallback(BaseProductFragment host, Context context, DynamicLink dynamicLink, int kind) {
        this.host = host;
        this.context = context;
        this.dynamicLink = dynamicLink;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<ShortDynamicLink> task) {
        host.dismissProgressDialog();
        Uri link = task.isSuccessful() && task.getResult() != null ? task.getResult().getShortLink() : null;
        if (link == null) {
            link = dynamicLink.getUri();
        }
        host.shareProduct(context, link.toString());
    }
}
