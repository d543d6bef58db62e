/*
 * Rating bar whose empty and filled star drawables are chosen by AppConfig's reviews style and
 * tinted with the rating-bar star colour. REVIEWS_1 uses the first icon pair at full opacity, and
 * REVIEWS_2 uses the second pair with the empty star partly transparent. Any other style keeps the
 * base class drawables. Outside the layout editor, clearing a rating is enabled for every style.
 */
package nl.fentetia.app.widget.apptonize;

import android.content.Context;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;

import com.willy.ratingbar.BaseRatingBar;

import androidx.appcompat.content.res.AppCompatResources;

import nl.fentetia.R;

import app.config.AppConfig;

public class ApptonizeRatingBar extends BaseRatingBar {

    public ApptonizeRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setup(context);
    }

    private void setup(Context context) {

        if (this.isInEditMode()) return;

        switch (AppConfig.getReviewsStyle()) {

            case REVIEWS_1:
                // A null drawable skips that star, leaving the base class drawable in place.
                VectorDrawable ratingBarEmpty1 = (VectorDrawable) AppCompatResources.getDrawable(context, R.drawable.icon_rating_empty_1);
                if (ratingBarEmpty1 != null) {
                    // mutate gives this drawable its own state, so the tint does not change other
                    // uses of the same resource.
                    ratingBarEmpty1.mutate();
                    ratingBarEmpty1.setTint(AppConfig.getRatingBarStarColor(context));
                    this.setEmptyDrawable(ratingBarEmpty1);
                }

                VectorDrawable ratingBarFilled1 = (VectorDrawable) AppCompatResources.getDrawable(context, R.drawable.icon_rating_fill_1);
                if (ratingBarFilled1 != null) {
                    ratingBarFilled1.mutate();
                    ratingBarFilled1.setTint(AppConfig.getRatingBarStarColor(context));
                    this.setFilledDrawable(ratingBarFilled1);
                }
                break;

            case REVIEWS_2:
                VectorDrawable ratingBarEmpty2 = (VectorDrawable) AppCompatResources.getDrawable(context, R.drawable.icon_rating_empty_2);
                if (ratingBarEmpty2 != null) {
                    ratingBarEmpty2.mutate();
                    ratingBarEmpty2.setTint(AppConfig.getRatingBarStarColor(context));
                    // Alpha runs from 0 to 255, so 130 is about 51% opacity; only the empty star
                    // is dimmed, so unfilled stars look faded next to filled ones.
                    ratingBarEmpty2.setAlpha(130);
                    this.setEmptyDrawable(ratingBarEmpty2);
                }

                VectorDrawable ratingBarFilled2 = (VectorDrawable) AppCompatResources.getDrawable(context, R.drawable.icon_rating_fill_2);
                if (ratingBarFilled2 != null) {
                    ratingBarFilled2.mutate();
                    ratingBarFilled2.setTint(AppConfig.getRatingBarStarColor(context));
                    this.setFilledDrawable(ratingBarFilled2);
                }
                break;
        }

        // Set after the switch, so it also applies when the reviews style matched neither case.
        this.setClearRatingEnabled(true);
    }
}
