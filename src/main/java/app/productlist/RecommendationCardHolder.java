/*
 * Card holder for every style except FEATURED_PRODUCT_4, _6 and _8; it adds nothing to the shared
 * card.
 */
package app.productlist;

import android.view.View;

public final class RecommendationCardHolder extends ProductCardHolder
{
    public RecommendationCardHolder(ProductAdapter adapter, View itemView)
    {
        super(adapter, itemView);
    }

    @Override
    public void bind(int position)
    {
        super.bind(position);
    }
}
