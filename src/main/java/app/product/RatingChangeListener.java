package app.product;

import com.willy.ratingbar.BaseRatingBar;

import app.ui2.AddReviewFragment;

/**
 * Listens to a rating bar; kind says whose. 28: the review form (AddReviewFragment) keeps the
 * stars chosen, which it saves with its state and checks before sending.
 */
public final class RatingChangeListener implements BaseRatingBar.OnRatingChangeListener {
    public final int kind;
    public final Object target;

    public RatingChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
        switch (kind) {
            default: {
                AddReviewFragment fragment = (AddReviewFragment) target;
                fragment.rating = rating;
                return;
            }
        }
    }
}
