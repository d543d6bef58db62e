/*
 * Maps PlatformType ordinals to case numbers once at class load: LIGHTSPEED to 1, SHOPIFY to 2,
 * and any other platform, or a constant missing at run time, to 0.
 */
package app.enumswitch;

import nl.fentetia.app.model.gson.startup.PlatformType;

public abstract class StartupTypeSwitchMap {
    public static final /* synthetic */ int[] $SwitchMap$nl$fentetia$app$model$gson$startup$ShopPlatform;

    static {
        int[] iArr = new int[PlatformType.values().length];
        $SwitchMap$nl$fentetia$app$model$gson$startup$ShopPlatform = iArr;
        try {
            iArr[PlatformType.LIGHTSPEED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ShopPlatform[PlatformType.SHOPIFY.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
    }
}
