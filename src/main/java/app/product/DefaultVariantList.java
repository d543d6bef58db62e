/*
 * A list that starts with a single placeholder element: a ProductVariant for type 1, otherwise a
 * ProductOption.
 */
package app.product;

import app.model.ProductOption;
import app.model.ProductVariant;

import java.util.ArrayList;

public final class DefaultVariantList extends ArrayList {

    public DefaultVariantList(int type) {
        switch (type) {
            default:
                add(new ProductOption());
                break;

            case 1:
                add(new ProductVariant());
        }
    }
}
