/*
 * Card holder for the two-per-row styles that adds a "price from" caption and a brand line to the
 * shared card. After the base bind fills image, prices and badges, it shows the caption only for
 * products with many prices. It decides the brand line's visibility by looking at the other
 * products in the same grid row, so that cards side by side line up.
 */
package app.productlist;

import app.util.AppUtils2;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import app.model.Product2;

import nl.fentetia.R;

import app.font.FontLoader;
import app.font.FontWeight;

public final class PriceFromCardHolder extends ProductCardHolder
{
    public final TextView priceFromView;
    public final TextView brandView;
    /**
     * Same adapter as the base holder's; bind reads its product list and list style.
     */
    public final ProductAdapter listAdapter;

    public PriceFromCardHolder(ProductAdapter adapter, View itemView)
    {
        super(adapter, itemView);

        this.listAdapter = adapter;

        priceFromView = itemView.findViewById(R.id.price_from_title);
        brandView = itemView.findViewById(R.id.brand);

        // The caption text is fixed, so it is set once here rather than on each bind.
        priceFromView.setText(AppUtils2.getText(R.string.price_from));

        priceFromView.setTypeface(FontLoader.load(FontWeight.REGULAR));
        brandView.setTypeface(FontLoader.load(FontWeight.BOLD));
    }

    @Override
    public void bind(int position)
    {
        super.bind(position);

        ProductAdapter productAdapter = listAdapter;

        Product2 product = (Product2)productAdapter.products.get(position);

        priceFromView.setVisibility(product.isManyPrices() ? View.VISIBLE : View.GONE);

        String brand = product.getBrand();

        if(brand == null || brand.trim().isEmpty())
        {
            boolean flag = false;
            ProductListStyle style = productAdapter.listStyle;
            // Bind is only called for non-null entries, so this reduces to checking that a style
            // is set.
            if((productAdapter.products.get(position) == null ? null : style) != null)
                if(ProductAdapter.getSpanCount(style) > 1)
                    flag = true;
            // in a multi-column row, keep the brand's space when another product of the row shows a brand
            if(flag)
            {
                ArrayList<Integer> positions = new ArrayList();
                int spanCount = productAdapter.products.get(position) == null ? 0 : ProductAdapter.getSpanCount(style);
                // Rounds down to the row's first index: position 5 with span count 2 gives
                // rowStart 4, so positions 4 and 5 are checked; the item count bound stops a short
                // last row from reading past the list.
                int rowStart = position - (position % spanCount);
                for(int index = rowStart;
                    index < rowStart + spanCount && index < productAdapter.getItemCount(); index++)
                    positions.add(index);
                ArrayList<Integer> adapterPositions = positions;
                flag = false;
                Iterator iterator = adapterPositions.iterator();
                while(iterator.hasNext())
                {
                    int index = ((Number)iterator.next()).intValue();
                    // Null entries are loading rows and carry no brand.
                    if(productAdapter.products.get(index) != null)
                        if(((Product2)productAdapter.products.get(index)).getBrand() != null)
                            if(!((Product2)productAdapter.products.get(index)).getBrand().trim().isEmpty())
                            {
                                flag = true;
                                break;
                            }
                }
                if(flag)
                {
                    // INVISIBLE holds the brand line's space while showing nothing.
                    brandView.setVisibility(View.INVISIBLE);
                    return;
                }
            }
            // Reached for single-column lists, or when no product in the row has a brand, so the
            // line collapses.
            brandView.setVisibility(View.GONE);
        }
        else
        {
            brandView.setText(brand);
            brandView.setVisibility(View.VISIBLE);
        }
    }
}
