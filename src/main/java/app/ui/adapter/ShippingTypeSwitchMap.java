package app.ui.adapter;

import nl.fentetia.app.model.gson.startup.ShippingTypeSwitchEnum;

// Switch lookup table indexed by enum ordinal.
public abstract class ShippingTypeSwitchMap {
    public static final int[] map = new int[ShippingTypeSwitchEnum.values().length];

    static {
        try {
            map[ShippingTypeSwitchEnum.ANIMATION_2.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
