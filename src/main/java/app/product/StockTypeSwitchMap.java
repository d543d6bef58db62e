package app.product;

import nl.fentetia.app.model.gson.startup.ProductStockLevel;

/**
 * Maps {@link ProductStockLevel} ordinals to switch case indices.
 */
public abstract class StockTypeSwitchMap {

    /**
     * Indexed by ProductStockLevel ordinal. Constants not mapped below stay 0, which matches no case.
     */
    public static final int[] SWITCH_MAP = new int[ProductStockLevel.values().length];

    static {
        // A ProductStockLevel without this constant throws NoSuchFieldError. It is swallowed so that entry
        // stays 0 and class initialisation still completes.
        try {
            SWITCH_MAP[ProductStockLevel.PRODUCT_STOCK_2.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[ProductStockLevel.PRODUCT_STOCK_3.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[ProductStockLevel.PRODUCT_STOCK_5.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
