/*
 * Card holder for the FEATURED_PRODUCT_8 style: it binds like every product card but sets the
 * title in semi-bold type.
 */
package app.productlist;

import android.view.View;

import app.font.FontLoader;
import app.font.FontWeight;

public final class FeaturedCardHolder extends ProductCardHolder
{
    public FeaturedCardHolder(ProductAdapter adapter, View itemView)
    {
        super(adapter, itemView);

        titleView.setTypeface(FontLoader.load(FontWeight.SEMI_BOLD));
    }

    @Override
    public void bind(int position)
    {
        super.bind(position);
    }
}
