/*
 * Retry action for the snackbars of CustomerReviewsFragment: type 0 comes from the no-connection
 * snackbar in loadReviews and type 1 from the error snackbar in showError.
 */
package app.ui2;

import android.view.View;

public final class ReviewsRetryClickListener implements View.OnClickListener {
    public final int type;
    public final CustomerReviewsFragment fragment;
    public final long productId;

    public ReviewsRetryClickListener(CustomerReviewsFragment customerReviewsFragment, long productId, int type) {
        this.type = type;
        this.fragment = customerReviewsFragment;
        this.productId = productId;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        long productId = this.productId;
        CustomerReviewsFragment customerReviewsFragment = this.fragment;
        // Both branches call loadReviews with the product id captured when the snackbar was built.
        switch (type) {
            case 0:
                int flag = CustomerReviewsFragment.DEFAULT_FLAG;
                customerReviewsFragment.loadReviews(productId);
                return;
            default:
                int flag2 = CustomerReviewsFragment.DEFAULT_FLAG;
                customerReviewsFragment.loadReviews(productId);
                return;
        }
    }
}
