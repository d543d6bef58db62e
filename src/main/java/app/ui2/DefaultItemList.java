/*
 * ArrayList filled once at construction, holding raw elements of mixed types. The first
 * constructor adds a single ProductVariant when i is 1 and a single ProductOption otherwise. The
 * second adds the fragment's seven view buttons in order 1 to 7, and both of its branches add that
 * same sequence.
 */
package app.ui2;

import java.util.ArrayList;

import app.model.ProductOption;
import app.model.ProductVariant;

public final class DefaultItemList extends ArrayList {
    public DefaultItemList(int i) {
        if (i != 1) {
            add(new ProductOption());
            return;
        }
        add(new ProductVariant());
    }

    public DefaultItemList(ProductsOverviewFragment productsOverviewFragment, int i) {
        if (i != 1) {
            // Buttons are added as they are at construction time, so a button field that is still
            // null is stored as null.
            add(productsOverviewFragment.view1Button);
            add(productsOverviewFragment.view2Button);
            add(productsOverviewFragment.view3Button);
            add(productsOverviewFragment.view4Button);
            add(productsOverviewFragment.view5Button);
            add(productsOverviewFragment.view6Button);
            add(productsOverviewFragment.view7Button);
            return;
        }
        add(productsOverviewFragment.view1Button);
        add(productsOverviewFragment.view2Button);
        add(productsOverviewFragment.view3Button);
        add(productsOverviewFragment.view4Button);
        add(productsOverviewFragment.view5Button);
        add(productsOverviewFragment.view6Button);
        add(productsOverviewFragment.view7Button);
    }
}
