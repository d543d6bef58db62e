/*
 * Maps each PlatformType ordinal to a case number: LIGHTSPEED gives 1, SHOPIFY gives 2 and every
 * other constant 0; a constant missing at runtime is skipped and its slot stays 0.
 */
package app.ui.adapter;

import nl.fentetia.app.model.gson.startup.PlatformType;

// Switch lookup table indexed by enum ordinal.
public abstract class StartupTypeSwitchMap {
    public static final int[] map = new int[PlatformType.values().length];

    static {
        try {
            map[PlatformType.LIGHTSPEED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[PlatformType.SHOPIFY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
