/*
 * Holds the views of one customer review row: author, date, review text and a rating bar, with a
 * semi-bold font for the author and a regular font for the date and text.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import nl.fentetia.R;
import nl.fentetia.app.widget.apptonize.ApptonizeRatingBar;
import app.font.FontLoader;
import app.font.FontWeight;

public final class ReviewViewHolder extends RecyclerView.ViewHolder {

    /**
     * ReviewsAdapter.onBindViewHolder reads the bound review through this reference, as
     * viewHolder.adapter.reviews.
     */
    public final ReviewsAdapter adapter;
    public final TextView authorView;
    public final ApptonizeRatingBar ratingBar;
    public final TextView dateView;
    public final TextView reviewTextView;

    /**
     * Views are looked up and fonts set once here. ReviewsAdapter.onBindViewHolder then only sets text and rating
     * on each bind.
     */
    public ReviewViewHolder(final ReviewsAdapter adapter, final View itemView) {

        super(itemView);

        this.adapter = adapter;

        authorView = itemView.findViewById(R.id.author_title);
        ratingBar = itemView.findViewById(R.id.rating_bar);
        dateView = itemView.findViewById(R.id.date_title);
        reviewTextView = itemView.findViewById(R.id.review_text);

        authorView.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        dateView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        reviewTextView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
    }
}
