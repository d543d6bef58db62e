package app.ui2;

import java.util.ArrayList;

import app.model.Product2;
import retrofit2.Response;

/**
 * Posted by a wishlist page's reply (ListLoadCallback) to the list's queue; kind tells the
 * callers apart (11: one page of wishlist products arrived). The products are added after those
 * already shown, in the order of the ids asked for; an id the reply has no product for is
 * skipped. Then the list or, once the wishlist is finished and nothing is shown, the empty text
 * appears.
 */
public final class WishlistProductsRunnable implements Runnable {
    public final ListLoadCallback callback;
    public final ArrayList ids;
    public final Response response;
    public final int kind;

    public WishlistProductsRunnable(ListLoadCallback callback, ArrayList ids, Response response, int kind) {
        this.callback = callback;
        this.ids = ids;
        this.response = response;
        this.kind = kind;
    }

    @Override
    public final void run() {
        WishlistFragment fragment = callback.activity;
        ArrayList received = (ArrayList) response.body();
        if (received != null) {
            for (Object id : ids) {
                for (Object item : received) {
                    Product2 product = (Product2) item;
                    if (((Long) id).longValue() == product.getId()) {
                        fragment.loadedWishlistProducts.add(product);
                        break;
                    }
                }
            }
        }
        fragment.adapter.notifyDataSetChanged();

        if (!fragment.loadedWishlistProducts.isEmpty()) {
            fragment.setEmptyState(false);
        } else if (fragment.isWishlistProductsListFinished) {
            fragment.setEmptyState(true);
        }
    }
}
