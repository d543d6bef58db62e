/*
 * Holds two static int tables that turn the ordinal of a CartStockLevel or ProductStockLevel
 * constant into a case number from 1 to 5, so a switch can branch on a fixed integer instead of
 * the ordinal itself. Both tables are filled once, in the static initializer, when the class
 * loads. A slot whose constant is missing at run time keeps the int default of 0.
 */
package app.enumswitch;

import nl.fentetia.app.model.gson.startup.CartStockLevel;
import nl.fentetia.app.model.gson.startup.ProductStockLevel;

/**
 * Lookup tables that map the cart and product stock enums to switch case indices.
 */
public abstract class CheckoutEnumMaps {
    /**
     * Sized to the count of CartStockLevel constants, so every ordinal is a valid index. A slot
     * not set below stays 0, which matches no case number.
     */
    public static final int[] $SwitchMap$nl$fentetia$app$model$gson$startup$CartStockType = new int[CartStockLevel.values().length];
    public static final int[] $SwitchMap$nl$fentetia$app$model$gson$startup$ProductStockType;

    static {
        try {
            // Each assignment has its own try so that a NoSuchFieldError for one constant skips
            // only that slot. For example, if CART_STOCK_3 were absent, the other four would still
            // map to 1, 2, 4 and 5.
            $SwitchMap$nl$fentetia$app$model$gson$startup$CartStockType[CartStockLevel.CART_STOCK_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CartStockType[CartStockLevel.CART_STOCK_2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CartStockType[CartStockLevel.CART_STOCK_3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CartStockType[CartStockLevel.CART_STOCK_4.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CartStockType[CartStockLevel.CART_STOCK_5.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Filled the same way as the cart table. Its length follows ProductStockType, not
        // CartStockLevel.
        $SwitchMap$nl$fentetia$app$model$gson$startup$ProductStockType = new int[ProductStockLevel.values().length];
        // Same scheme for products: PRODUCT_STOCK_n maps to case n, indexed by that constant's
        // ordinal.
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ProductStockType[ProductStockLevel.PRODUCT_STOCK_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ProductStockType[ProductStockLevel.PRODUCT_STOCK_2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ProductStockType[ProductStockLevel.PRODUCT_STOCK_3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ProductStockType[ProductStockLevel.PRODUCT_STOCK_4.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ProductStockType[ProductStockLevel.PRODUCT_STOCK_5.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
