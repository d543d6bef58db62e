/*
 * Carries an array of item ids with a position, title and subtitle, and on each click passes all
 * four unchanged to loadOrdersByIds of the given RecentlyPurchasedFragment.
 */
package app.ui2;

import android.view.View;

/** Click listener forwarding to RecentlyPurchasedFragment#loadOrdersByIds. */
public final class ListItemClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        fragment.loadOrdersByIds(items, position, title, subtitle);
    }

    public ListItemClickListener(RecentlyPurchasedFragment fragment, String[] itemIds,
                                 int position, String title, String subtitle) {
        this.fragment = fragment;
        // The caller's array is kept as the same reference and is not copied, so later changes to
        // it show up on the next click.
        this.items = itemIds;
        this.position = position;
        this.title = title;
        this.subtitle = subtitle;
    }

    public final RecentlyPurchasedFragment fragment;
    public final String[] items;
    public final int position;
    public final String title;
    public final String subtitle;
}
