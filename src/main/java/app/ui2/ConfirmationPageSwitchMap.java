/*
 * Fills, once at class load, a table indexed by ConfirmationPageLayout ordinal.
 */
package app.ui2;

import nl.fentetia.app.model.gson.startup.ConfirmationPageLayout;

/**
 * Lookup table mapping enum ordinals to switch cases.
 */
public abstract class ConfirmationPageSwitchMap {
    /**
     * Sized to every layout constant, so an unmapped constant reads 0. CONFIRMATIONPAGE_1 maps to
     * 1, CONFIRMATIONPAGE_3 to 2 and CONFIRMATIONPAGE_2 to 3.
     */
    public static final int[] $SwitchMap$nl$fentetia$app$model$gson$startup$ConfirmationPageLayout = new int[ConfirmationPageLayout.values().length];

    static {
        // Each entry catches NoSuchFieldError on its own, so a constant missing at runtime leaves
        // its slot 0 instead of failing class initialization.
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ConfirmationPageLayout[ConfirmationPageLayout.CONFIRMATIONPAGE_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ConfirmationPageLayout[ConfirmationPageLayout.CONFIRMATIONPAGE_3.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$ConfirmationPageLayout[ConfirmationPageLayout.CONFIRMATIONPAGE_2.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
