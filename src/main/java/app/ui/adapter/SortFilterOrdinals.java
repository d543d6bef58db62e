/*
 * Builds, once at class load, a table indexed by SortFilterType ordinal that gives six listed
 * constants the case numbers 1 through 6 in the order written; every other constant keeps the
 * array default of 0.
 */
package app.ui.adapter;

import nl.fentetia.app.model.gson.startup.SortFilterType;

/** Ordinal lookup table for switches over {@link SortFilterType}. */
public abstract class SortFilterOrdinals {
    public static final int[] $SwitchMap$nl$fentetia$app$model$gson$startup$SortFilterType = new int[SortFilterType.values().length];

    static {
        // Each entry sits in its own try so that a constant missing at run time raises
        // NoSuchFieldError only for that entry, which stays 0 while the rest are still filled.
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$SortFilterType[SortFilterType.SORTFILTER_2.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$SortFilterType[SortFilterType.SORTFILTER_3.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$SortFilterType[SortFilterType.SORTFILTER_7.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$SortFilterType[SortFilterType.SORTFILTER_9.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$SortFilterType[SortFilterType.SORTFILTER_6.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nl$fentetia$app$model$gson$startup$SortFilterType[SortFilterType.SORTFILTER_8.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
