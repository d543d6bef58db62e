/*
 * Builds a table indexed by ProductPageType ordinal for a switch over page types. Each assignment
 * is in its own try block, so a constant that is absent at runtime is skipped and its slot stays 0
 * instead of failing class initialisation.
 */
package app.product;

import nl.fentetia.app.model.gson.startup.ProductPageType;

/**
 * Maps each ProductPageType ordinal to a case number from 1 to 6. Unlisted layouts stay 0.
 */
public abstract class PageTypeMapping {
    /**
     * The length equals the number of enum constants, so every ordinal has a slot; unassigned
     * slots keep Java's default of 0.
     */
    public static final int[] $SwitchMap$nl$fentetia$app$model$gson$startup$ProductPageType = new int[ProductPageType.values().length];

    static {
        try {
            // Case numbers follow the order of these blocks, not the page numbers: PRODUCT_PAGE_9
            // gets 3 and PRODUCT_PAGE_20 gets 6.
            $SwitchMap$nl$fentetia$app$model$gson$startup$ProductPageType[ProductPageType.PRODUCT_PAGE_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ProductPageType[ProductPageType.PRODUCT_PAGE_3.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ProductPageType[ProductPageType.PRODUCT_PAGE_9.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ProductPageType[ProductPageType.PRODUCT_PAGE_17.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ProductPageType[ProductPageType.PRODUCT_PAGE_18.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ProductPageType[ProductPageType.PRODUCT_PAGE_20.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
