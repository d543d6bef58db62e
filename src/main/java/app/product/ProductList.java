package app.product;

import app.model.ProductOption;
import app.model.ProductVariant;

import java.util.ArrayList;

/**
 * List holding one empty variant (kind 1) or one empty option (any other kind).
 */
public final class ProductList extends ArrayList<Object> {

    /**
     * After construction the list always holds exactly one element. Its type depends only on kind.
     */
    public ProductList(int kind) {
        super();
        switch (kind) {
            case 1:
                add(new ProductVariant());
                break;
            default:
                add(new ProductOption());
                break;
        }
    }
}
