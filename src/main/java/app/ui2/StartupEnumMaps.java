/*
 * Lookup tables that turn a ValidationMode or ImageResizing constant, by its ordinal, into a small
 * case number for switch statements. Entries are filled in the static initializer; any constant
 * not listed there keeps 0. Each assignment is wrapped in a catch for NoSuchFieldError, so a
 * constant absent at run time skips its entry instead of failing class loading.
 */
package app.ui2;

import nl.fentetia.app.model.gson.startup.ImageResizing;
import nl.fentetia.app.model.gson.startup.ValidationMode;

public abstract class StartupEnumMaps {

    /**
     * The array length is the enum's size, so every ordinal is a valid index. WARN, BLOCK and NONE
     * map to 1, 2 and 3.
     */
    public static final int[] $SwitchMap$nl$fentetia$app$model$gson$startup$ValidationMode = new int[ValidationMode.values().length];
    public static final int[] $SwitchMap$nl$fentetia$app$model$gson$startup$ImageResizing;

    static {
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ValidationMode[ValidationMode.WARN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ValidationMode[ValidationMode.BLOCK.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ValidationMode[ValidationMode.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        // This table is created only after the ValidationMode entries are filled. FIT_CENTER maps
        // to 1 and CENTER_CROP to 2.
        $SwitchMap$nl$fentetia$app$model$gson$startup$ImageResizing = new int[ImageResizing.values().length];
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ImageResizing[ImageResizing.FIT_CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ImageResizing[ImageResizing.CENTER_CROP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
    }
}
