/*
 * Maps each AnimationStyle ordinal to a case number: ANIMATION_2 gives 1 and every other constant
 * 0.
 */
package app.ui.adapter;

import nl.fentetia.app.model.gson.startup.AnimationStyle;

// Switch lookup table indexed by enum ordinal.
public abstract class ShippingTypeSwitchMap {
    public static final int[] map = new int[AnimationStyle.values().length];

    static {
        try {
            // If ANIMATION_2 is absent at runtime, the error is ignored and its slot stays 0.
            map[AnimationStyle.ANIMATION_2.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
