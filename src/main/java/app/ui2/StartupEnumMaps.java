package app.ui2;

import nl.fentetia.app.model.gson.startup.ImageScaleType;
import nl.fentetia.app.model.gson.startup.WarningLevel;

/**
 * Maps enum ordinals to fixed case numbers starting at 1. An unlisted constant stays 0.
 */
public abstract class StartupEnumMaps {

    public static final int[] $SwitchMap$nl$fentetia$app$model$gson$startup$WarningLevel = new int[WarningLevel.values().length];
    public static final int[] $SwitchMap$nl$fentetia$app$model$gson$startup$ImageScaleType;

    static {
        // NoSuchFieldError is ignored, so a constant absent from the loaded enum leaves its slot 0
        // instead of failing class setup.
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$WarningLevel[WarningLevel.WARN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$WarningLevel[WarningLevel.BLOCK.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$WarningLevel[WarningLevel.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$nl$fentetia$app$model$gson$startup$ImageScaleType = new int[ImageScaleType.values().length];
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ImageScaleType[ImageScaleType.FIT_CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ImageScaleType[ImageScaleType.CENTER_CROP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
    }
}
