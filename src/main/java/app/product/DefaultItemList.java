/*
 * Holds a single empty element: a ProductVariant when type is 1, otherwise a ProductOption.
 */
package app.product;

import java.util.ArrayList;

import app.model.ProductOption;
import app.model.ProductVariant;

public final class DefaultItemList extends ArrayList {
    public DefaultItemList(int type) {
        if (type != 1)
            this.add(new ProductOption());
        else
            this.add(new ProductVariant());
    }
}
