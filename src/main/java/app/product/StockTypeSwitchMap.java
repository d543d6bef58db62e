package app.product;

import nl.fentetia.app.model.gson.startup.StockType;

/**
 * Maps {@link StockType} ordinals to switch case indices.
 */
public abstract class StockTypeSwitchMap {

    /**
     * Indexed by StockType ordinal. Constants not mapped below stay 0, which matches no case.
     */
    public static final int[] SWITCH_MAP = new int[StockType.values().length];

    static {
        // A StockType without this constant throws NoSuchFieldError. It is swallowed so that entry
        // stays 0 and class initialisation still completes.
        try {
            SWITCH_MAP[StockType.PRODUCT_STOCK_2.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[StockType.PRODUCT_STOCK_3.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[StockType.PRODUCT_STOCK_5.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
