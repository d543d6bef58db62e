package app.ui2;

import nl.fentetia.app.model.gson.startup.CartPage;

/**
 * Lookup from a CartPage ordinal to a case index from 1 to 9. Types not listed stay 0, which
 * matches none of those indexes.
 */
abstract public class CartPageOrdinalMap {

    // Maps each cart page type to its switch case index
    public static final int[] $SwitchMap$nl$fentetia$app$model$gson$startup$CartPage = new int[CartPage.values().length];

    static {
        // Each entry has its own try block. If a constant is missing from CartPage at run
        // time, the NoSuchFieldError leaves only that slot at 0 and the others still fill.
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CartPage[CartPage.CARTPAGE_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CartPage[CartPage.CARTPAGE_3.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CartPage[CartPage.CARTPAGE_7.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CartPage[CartPage.CARTPAGE_2.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CartPage[CartPage.CARTPAGE_4.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CartPage[CartPage.CARTPAGE_5.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CartPage[CartPage.CARTPAGE_10.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CartPage[CartPage.CARTPAGE_6.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CartPage[CartPage.CARTPAGE_9.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
