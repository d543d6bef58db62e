/*
 * An array indexed by ProductStockLevel ordinal. It gives 1, 2 and 3 for PRODUCT_STOCK_2, _3 and
 * _5, and leaves 0 for all other constants.
 */
package app.product;

import nl.fentetia.app.model.gson.startup.ProductStockLevel;

// Maps ProductStockLevel constants to the case indices of a switch over them.
public abstract class StockStatusMapper {
    public static final int[] $SwitchMap$nl$fentetia$app$model$gson$startup$ProductStockLevel = new int[ProductStockLevel.values().length];

    static {
        // Wrapping each write in its own try means a constant absent at run time leaves its slot
        // at 0 while the remaining writes still run.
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
