/*
 * Holds one int per ProductStockLevel constant, indexed by ordinal. PRODUCT_STOCK_2, _3 and _5 map
 * to 1, 2 and 3, and every other constant stays 0.
 */
package app.product;

import nl.fentetia.app.model.gson.startup.ProductStockLevel;

// Maps ProductStockLevel constants to the case indices of a switch over them.
public abstract class StockStatusLookup {
    public static final int[] $SwitchMap$nl$fentetia$app$model$gson$startup$ProductStockLevel = new int[ProductStockLevel.values().length];

    static {
        // Each write has its own try, so a constant missing at run time raises NoSuchFieldError,
        // leaves its slot at 0 and does not block the other writes.
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ProductStockLevel[ProductStockLevel.PRODUCT_STOCK_2.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ProductStockLevel[ProductStockLevel.PRODUCT_STOCK_3.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ProductStockLevel[ProductStockLevel.PRODUCT_STOCK_5.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
