package app.listener;

/**
 * A screen that postpones its shared-element return transition until the list row of the product
 * it returns to has loaded its image (OrderDetailsFragment2).
 */
public interface PostponedTransitionListener {
    void onPostponedTransitionReady(int position);
}
