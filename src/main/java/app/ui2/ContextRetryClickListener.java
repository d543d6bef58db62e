/*
 * Click listener that reloads a page in a PageFragment: a click calls pageFragment.loadPage with
 * the context and item id captured when the listener was built.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

public final class ContextRetryClickListener implements View.OnClickListener {
    public final int contextHit;
    public final PageFragment pageFragment;
    public final Context context;
    public final long itemId;

    public ContextRetryClickListener(PageFragment pageFragment, Context context, long itemId, int contextHit) {
        this.contextHit = contextHit;
        this.pageFragment = pageFragment;
        this.context = context;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(View view) {
        int contextHit = this.contextHit;
        long itemId = this.itemId;
        Context context = this.context;
        PageFragment pageFragment = this.pageFragment;
        // Case 0 and every other value of contextHit make the same loadPage call, so the flag does
        // not change what a click does.
        switch (contextHit) {
            case 0:
                int noId = PageFragment.NO_ID;
                pageFragment.loadPage(context, itemId);
                return;
            default:
                int noId2 = PageFragment.NO_ID;
                pageFragment.loadPage(context, itemId);
                return;
        }
    }
}
