package app.ui2;

import android.view.View;

import app.enumswitch.GuestPreferences;
import nl.fentetia.app.activity.MainActivity;

/**
 * The buttons of the reviews screen (CustomerReviewsFragment), chosen by type: 0 back, 1 write a
 * review. Writing a review needs a signed-in customer: a guest goes to the sign-in screen first,
 * which opens the review form for this product after login (PageType.OPEN_ADD_REVIEW).
 */
public final class ReviewsClickListener implements View.OnClickListener {

    public final CustomerReviewsFragment fragment;
    public final int type;

    public ReviewsClickListener(CustomerReviewsFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = (MainActivity) fragment.host;
        switch (type) {
            case 0:
                activity.onBackPressed();
                break;
            default:
                if (GuestPreferences.read("customer_id", null) != null) {
                    activity.replaceFragment(AddReviewFragment.newInstance(fragment.productId), null);
                } else {
                    activity.productId = fragment.productId;
                    activity.replaceFragment(SignInUpFragment.newInstance(-1L, PageType.OPEN_ADD_REVIEW, false), null);
                }
                break;
        }
    }
}
