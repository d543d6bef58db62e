/*
 * Loads another product into a product-page fragment when tapped, passing the stored context,
 * product id and two strings to loadProduct. The action number chooses the fragment class the
 * stored fragment is cast to: 0 keeps it as BaseProductFragment, 1 to 5 cast to
 * ProductPageFragment2, ProductPageFragment3, ProductPageFragment4, ProductFragment and
 * ProductPageFragment, and any other value to ProductFragment2. Every branch then makes the same
 * loadProduct call with the same arguments.
 */
package app.product;

import android.content.Context;
import android.view.View;

public final class ProductLinkClickListener implements View.OnClickListener {
    public final int action;
    public final BaseProductFragment fragment;
    public final Context context;
    public final Long productId;
    public final String label;
    public final String detail;

    /**
     * The exclude and parentCategory parameters are stored as label and detail and passed on to
     * loadProduct in that order.
     */
    public ProductLinkClickListener(BaseProductFragment fragment, Context context, Long productId, String exclude, String parentCategory, int action) {
        this.action = action;
        this.fragment = fragment;
        this.context = context;
        this.productId = productId;
        this.label = exclude;
        this.detail = parentCategory;
    }

    @Override
    public final void onClick(View view) {
        BaseProductFragment target;
        int flag;
        switch (this.action) {
            case 0:
                target = this.fragment;
                flag = BaseProductFragment.NO_FLAGS;
                target.loadProduct(this.context, this.productId, this.label, this.detail);
                return;

            case 1:
                // A cast throws ClassCastException when the fragment is not the class that matches
                // the action number, so callers must pair the two correctly.
                target = (ProductPageFragment2) this.fragment;
                flag = ProductPageFragment2.DEFAULT_FLAGS;
                target.loadProduct(this.context, this.productId, this.label, this.detail);
                return;

            case 2:
                target = (ProductPageFragment3) this.fragment;
                flag = ProductPageFragment3.INITIAL_INDEX;
                target.loadProduct(this.context, this.productId, this.label, this.detail);
                return;

            case 3:
                target = (ProductPageFragment4) this.fragment;
                flag = ProductPageFragment4.initialIndex;
                target.loadProduct(this.context, this.productId, this.label, this.detail);
                return;

            case 4:
                target = (ProductFragment) this.fragment;
                flag = ProductFragment.ZERO_VALUE;
                target.loadProduct(this.context, this.productId, this.label, this.detail);
                return;

            case 5:
                target = (ProductPageFragment) this.fragment;
                flag = ProductPageFragment.INITIAL_FLAG;
                target.loadProduct(this.context, this.productId, this.label, this.detail);
                return;

            default:
                target = (ProductFragment2) this.fragment;
                flag = ProductFragment2.NONE_VALUE;
                target.loadProduct(this.context, this.productId, this.label, this.detail);
                return;
        }
    }
}
