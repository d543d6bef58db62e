package app.product;

import android.content.Context;

import app.model.Product;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to a product page's product request (BaseProductFragment.loadProduct: by id, by URL or by
 * EAN). The loading state ends either way; a product is shown on the page (trackProductView, told
 * whether it was looked up by EAN so that EAN's variant is selected), anything else offers a retry
 * with the same lookup. A cancelled request changes nothing.
 */
public final class ProductLoadCallback implements Callback {

    public final BaseProductFragment fragment;
    public final String url;
    public final Context context;
    public final Long productId;
    public final String ean;

    public ProductLoadCallback(BaseProductFragment fragment, String url, Context context, Long productId, String ean) {
        this.fragment = fragment;
        this.url = url;
        this.context = context;
        this.productId = productId;
        this.ean = ean;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (call.isCanceled()) {
            return;
        }
        fragment.hideLoadingState();
        if (response.isSuccessful() && response.body() != null) {
            fragment.trackProductView(context, (Product) response.body(), ean != null);
        } else {
            fragment.retryLoad(context, productId, url, ean, null);
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        if (call.isCanceled()) {
            return;
        }
        fragment.hideLoadingState();
        fragment.retryLoad(context, productId, url, ean, null);
    }
}
