/*
 * Builds two tables at class load, one indexed by HomeNumber ordinal and one by MarginType
 * ordinal, each giving a case number.
 */
package app.ui2;

import nl.fentetia.app.model.gson.startup.HomeNumber;
import nl.fentetia.app.model.gson.startup.MarginType;

/**
 * Lookup tables mapping enum ordinals to switch cases.
 */
public abstract class HomeStyleSwitchMap {
    /**
     * HOME_1 through HOME_5 map to 1 through 5 in order; any other constant reads 0 because the
     * array is sized to all values.
     */
    public static final int[] $SwitchMap$nl$fentetia$app$model$gson$startup$HomeNumber = new int[HomeNumber.values().length];
    /**
     * Final, but assigned in the static block after the HomeNumber entries; MARGIN_1 maps to 1 and
     * MARGIN_2 to 2.
     */
    public static final int[] $SwitchMap$nl$fentetia$app$model$gson$startup$MarginType;

    static {
        // A NoSuchFieldError for a constant that doesn't exist at runtime is swallowed, leaving
        // that slot 0 and letting the remaining entries fill.
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$HomeNumber[HomeNumber.HOME_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$HomeNumber[HomeNumber.HOME_2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$HomeNumber[HomeNumber.HOME_3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$HomeNumber[HomeNumber.HOME_4.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$HomeNumber[HomeNumber.HOME_5.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$nl$fentetia$app$model$gson$startup$MarginType = new int[MarginType.values().length];
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$MarginType[MarginType.MARGIN_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$MarginType[MarginType.MARGIN_2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
