/*
 * Builds two Review objects from JSON and gives them to a ReviewsAdapter on a RecyclerView inside
 * a bare Robolectric activity. A single measure and layout pass makes the list create and bind its
 * rows, and each row's views are then read by resource id. The class-level Config runs the test
 * with the plain Application class.
 */
package app.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import nl.fentetia.app.widget.apptonize.ApptonizeRatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Review;

import com.google.gson.Gson;

import java.util.ArrayList;

import nl.fentetia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A product's review list: one row per review with its author, its date as dd-MM-yy, its text and
 * its stars; a review's row id is the review's id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReviewListTest {

    @Test
    public void everyReviewIsARowWithAuthorDateTextAndStars() {
        Gson gson = new Gson();
        // A raw ArrayList, as the adapter is built from it; its elements are Review objects.
        ArrayList reviews = new ArrayList();
        reviews.add(gson.fromJson("{\"id\":7,\"author\":\"Anna\",\"content\":\"Fits well\",\"datetime\":\"2024-03-05 10:20:30\",\"stars\":4}", Review.class));
        // Stars may be fractional, and 2.5 must reach the rating bar as given.
        reviews.add(gson.fromJson("{\"id\":9,\"author\":\"Bram\",\"content\":\"Too small\",\"datetime\":\"2023-12-31 23:59:59\",\"stars\":2.5}", Review.class));

        // setup() drives the activity through its lifecycle so that it can hold a content view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ReviewsAdapter adapter = new ReviewsAdapter(reviews);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // RecyclerView creates no child rows until it has a size and a layout pass. The 1600 px
        // height leaves room for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);

        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("Anna", ((TextView) first.findViewById(R.id.author_title)).getText().toString());
        // The datetime text shows as day, month and two-digit year, with the time of day left out.
        assertEquals("05-03-24", ((TextView) first.findViewById(R.id.date_title)).getText().toString());
        assertEquals("Fits well", ((TextView) first.findViewById(R.id.review_text)).getText().toString());
        assertEquals(4f, ((ApptonizeRatingBar) first.findViewById(R.id.rating_bar)).getRating(), 0.01f);
        View second = list.getChildAt(1);
        assertEquals("Bram", ((TextView) second.findViewById(R.id.author_title)).getText().toString());
        assertEquals("31-12-23", ((TextView) second.findViewById(R.id.date_title)).getText().toString());
        assertEquals(2.5f, ((ApptonizeRatingBar) second.findViewById(R.id.rating_bar)).getRating(), 0.01f);

        // getItemId returns each review's id as a long, 7 and 9, not its position.
        assertEquals(7L, adapter.getItemId(0));
        assertEquals(9L, adapter.getItemId(1));
    }
}
