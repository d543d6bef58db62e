package com.willy.ratingbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Stand-in for BaseRatingBar of the SimpleRatingBar library (com.willy.ratingbar), which no
 * registry here serves: a row of five star images, whole-star steps, filled up to the rating.
 * A touch sets the rating from the touched star (with clear-rating on, touching the current
 * single star again clears it) and tells the listener.
 */
public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    /**
     * The star count is fixed here, while the library lets the number of stars be set.
     */
    private static final int NUM_STARS = 5;

    private float rating;
    private boolean clearRatingEnabled;
    private boolean clickable = true;
    private Drawable emptyDrawable;
    private Drawable filledDrawable;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    /**
     * attrs reach only LinearLayout: the library's own rating-bar attributes are not read, so the
     * rating and drawables must be set in code.
     */
    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < NUM_STARS; i++) {
            addView(new ImageView(context), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setEmptyDrawable(Drawable drawable) {
        this.emptyDrawable = drawable;
        refresh();
    }

    public void setFilledDrawable(Drawable drawable) {
        this.filledDrawable = drawable;
        refresh();
    }

    public void setClearRatingEnabled(boolean enabled) {
        this.clearRatingEnabled = enabled;
    }

    public void setIsClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    private void setRating(float rating, boolean fromUser) {
        this.rating = Math.max(0f, Math.min(NUM_STARS, rating));
        refresh();
        if (listener != null) {
            listener.onRatingChange(this, this.rating, fromUser);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!clickable || !isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int width = Math.max(1, getWidth());
            float touched = (float) Math.ceil(event.getX() * NUM_STARS / width);
            touched = Math.max(1f, Math.min(NUM_STARS, touched));
            setRating(clearRatingEnabled && touched == rating ? 0f : touched, true);
        }
        return true;
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            // A rating of 2.5 shows three full stars here (Math.round gives 3), where the library
            // draws part of a star.
            Drawable d = i < Math.round(rating) ? filledDrawable : emptyDrawable;
            ((ImageView) getChildAt(i)).setImageDrawable(d == null ? null : d.getConstantState() == null ? d : d.getConstantState().newDrawable().mutate());
        }
    }
}
