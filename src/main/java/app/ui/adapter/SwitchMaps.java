/*
 * Holds two ordinal-indexed tables that turn ImageResizing and CategoryPageStyle constants into
 * switch case numbers. Both arrays are sized from the enums' values, so each ordinal has a slot,
 * and any constant not listed stays at 0, the default case. Each assignment is guarded so a
 * constant absent at runtime is skipped rather than making class loading fail.
 */
package app.ui.adapter;

import nl.fentetia.app.model.gson.startup.CategoryPageStyle;
import nl.fentetia.app.model.gson.startup.ImageResizing;

/**
 * Ordinal lookup tables for switches over {@link ImageResizing} and {@link CategoryPageStyle}.
 */
public abstract class SwitchMaps {
    public static final int[] $SwitchMap$nl$fentetia$app$model$gson$startup$ImageResizing = new int[ImageResizing.values().length];
    /**
     * Despite its name it is indexed by CategoryPageStyle ordinals; it is created in the static
     * block.
     */
    public static final int[] $SwitchMap$nl$fentetia$app$model$gson$startup$CategoryPageType;

    static {
        try {
            // FIT_CENTER becomes case 1 and CENTER_CROP case 2, as in ScaleTypeSwitchMaps.
            $SwitchMap$nl$fentetia$app$model$gson$startup$ImageResizing[ImageResizing.FIT_CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ImageResizing[ImageResizing.CENTER_CROP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$nl$fentetia$app$model$gson$startup$CategoryPageType = new int[CategoryPageStyle.values().length];
        try {
            // Case numbers do not follow the style numbers: CATEGORYPAGE_5 maps to 4,
            // CATEGORYPAGE_4 to 5, CATEGORYPAGE_7 to 6 and CATEGORYPAGE_6 to 7, while 1, 2, 3, 8
            // and 9 keep their own number; a switch using this table must use these case values.
            $SwitchMap$nl$fentetia$app$model$gson$startup$CategoryPageType[CategoryPageStyle.CATEGORYPAGE_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CategoryPageType[CategoryPageStyle.CATEGORYPAGE_2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CategoryPageType[CategoryPageStyle.CATEGORYPAGE_3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CategoryPageType[CategoryPageStyle.CATEGORYPAGE_5.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CategoryPageType[CategoryPageStyle.CATEGORYPAGE_4.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CategoryPageType[CategoryPageStyle.CATEGORYPAGE_7.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CategoryPageType[CategoryPageStyle.CATEGORYPAGE_6.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CategoryPageType[CategoryPageStyle.CATEGORYPAGE_8.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$CategoryPageType[CategoryPageStyle.CATEGORYPAGE_9.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
    }
}
