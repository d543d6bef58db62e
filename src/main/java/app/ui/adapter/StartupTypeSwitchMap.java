package app.ui.adapter;

import nl.fentetia.app.model.gson.startup.StartupCacheEnum8;

// Switch lookup table indexed by enum ordinal.
public abstract class StartupTypeSwitchMap {
    /**
     * Sized from values() so every ordinal has a slot; constants not set below stay 0.
     */
    public static final int[] map = new int[StartupCacheEnum8.values().length];

    static {
        // NoSuchFieldError is swallowed so a missing constant leaves its slot 0 instead of failing
        // class initialization.
        try {
            map[StartupCacheEnum8.LIGHTSPEED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[StartupCacheEnum8.SHOPIFY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
