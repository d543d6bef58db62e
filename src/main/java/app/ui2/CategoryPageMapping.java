/*
 * Maps the ordinal of each CategoryPageType constant to a case number from 1 to 9 so switches over
 * that enum can use it. The table is sized from the enum's value count at run time and filled
 * once, in the static initializer.
 */
package app.ui2;

import nl.fentetia.app.model.gson.startup.CategoryPageType;

public abstract class CategoryPageMapping {
    /**
     * Constants not listed below keep 0, which matches none of the case numbers 1 to 9.
     */
    public static final int[] $SwitchMap$nl$fentetia$app$model$gson$startup$CategoryPageType = new int[CategoryPageType.values().length];

    static {
        // Each assignment sits in its own try, so a constant absent from CategoryPageType at run
        // time (NoSuchFieldError) skips only its own entry and the rest are still filled.
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CategoryPageType[CategoryPageType.CATEGORYPAGE_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CategoryPageType[CategoryPageType.CATEGORYPAGE_2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CategoryPageType[CategoryPageType.CATEGORYPAGE_3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CategoryPageType[CategoryPageType.CATEGORYPAGE_4.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CategoryPageType[CategoryPageType.CATEGORYPAGE_5.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // Case numbers follow listing order, not the constant names: CATEGORYPAGE_7 gets 6 and
            // CATEGORYPAGE_6 gets 7.
            $SwitchMap$nl$fentetia$app$model$gson$startup$CategoryPageType[CategoryPageType.CATEGORYPAGE_7.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CategoryPageType[CategoryPageType.CATEGORYPAGE_6.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CategoryPageType[CategoryPageType.CATEGORYPAGE_8.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CategoryPageType[CategoryPageType.CATEGORYPAGE_9.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
