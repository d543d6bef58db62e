/*
 * Maps ImageResizing ordinals to switch case numbers: FIT_CENTER to 1, CENTER_CROP to 2 and every
 * other constant to 0, the array's default.
 */
package app.ui.adapter;

import nl.fentetia.app.model.gson.startup.ImageResizing;

/**
 * Ordinal lookup table for switches over {@link ImageResizing}.
 */
public abstract class ScaleTypeSwitchMaps {
    public static final int[] $SwitchMap$nl$fentetia$app$model$gson$startup$ImageResizing = new int[ImageResizing.values().length];

    static {
        // Each entry is guarded so that a constant missing at runtime is skipped instead of
        // stopping the class from loading.
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ImageResizing[ImageResizing.FIT_CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ImageResizing[ImageResizing.CENTER_CROP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
