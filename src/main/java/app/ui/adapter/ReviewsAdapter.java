/*
 * Shows a list of reviews, one ReviewViewHolder per review, built from a single row layout
 * whatever the view type. The items and reviews fields refer to the same list, so an entry added
 * through either field is counted by getItemCount.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.model.Review;
import app.util.ViewInflater;
import nl.fentetia.R;

public final class ReviewsAdapter extends RecyclerView.Adapter {

    public final ArrayList reviews;
    /** The same list as reviews, for callers that refill it in place. */
    public final ArrayList items;

    public ReviewsAdapter(final ArrayList reviews) {

        super();
        this.reviews = reviews;
        this.items = reviews;
    }

    @Override
    public final int getItemCount() {

        // A null list shows no rows instead of throwing.
        return reviews == null ? 0 : reviews.size();
    }

    @Override
    public final long getItemId(final int index) {

        return ((Review) reviews.get(index)).getId();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int index) {

        // RecyclerView hands back holders made by onCreateViewHolder, so this cast holds. The
        // review is read by index through the holder's adapter, which is this adapter.
        ReviewViewHolder viewHolder = (ReviewViewHolder) holder;

        Review review = (Review) viewHolder.adapter.reviews.get(index);

        final String author = review.getAuthor();
        viewHolder.authorView.setText(author);

        final String date = review.getDateTimeFormatted();
        viewHolder.dateView.setText(date);

        final String content = review.getContent();
        viewHolder.reviewTextView.setText(content);

        final float stars = review.getStars();
        viewHolder.ratingBar.setRating(stars);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        View view = ViewInflater.inflate(parent, R.layout.item_customer_review, parent, false);
        return new ReviewViewHolder(ReviewsAdapter.this, view);
    }
}
