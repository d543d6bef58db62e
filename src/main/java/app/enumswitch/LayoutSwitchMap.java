/*
 * Builds three lookup tables once, when the class loads, one for each startup layout enum: tab bar
 * style, overview style and home number. Each table turns a constant's ordinal into a small case
 * number, so code can branch on a plain int. The tables are filled in the static block and
 * afterwards only read through the public fields. Each entry is guarded, so a constant missing
 * from its enum at run time leaves its slot at 0 and does not stop class initialisation. 0 is
 * never given as a case number here, so it means no match.
 */
package app.enumswitch;

import nl.fentetia.app.model.gson.startup.HomeNumber;
import nl.fentetia.app.model.gson.startup.OverviewStyle;
import nl.fentetia.app.model.gson.startup.TabBarStyle;

public abstract class LayoutSwitchMap {
    /**
     * Indexed by TabBarStyle ordinal; the five styles filled below hold 1 to 5, and any other
     * style keeps 0.
     */
    public static final /* synthetic */ int[] $SwitchMap$nl$fentetia$app$model$gson$startup$TabBarStyle;
    /**
     * Indexed by OverviewStyle ordinal; the 23 styles filled below get 1 to 23 in fill order, and
     * any other style keeps 0.
     */
    public static final /* synthetic */ int[] $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewStyle;
    /**
     * Indexed by HomeNumber ordinal; five constants get 1 to 5, and any other keeps 0.
     */
    public static final /* synthetic */ int[] $SwitchMap$nl$fentetia$app$model$gson$startup$HomeNumber;

    static {
        // Sized by values().length so every ordinal of the enum is a valid index; the new array
        // starts zero-filled, which gives unmapped constants their 0.
        int[] iArr = new int[TabBarStyle.values().length];
        $SwitchMap$nl$fentetia$app$model$gson$startup$TabBarStyle = iArr;
        try {
            // Resolving a constant that the enum lacks at run time throws NoSuchFieldError;
            // catching it skips only this entry, and the following entries still get filled. The
            // same guard wraps every entry below.
            iArr[TabBarStyle.TABBAR_0.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[TabBarStyle.TABBAR_3.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[TabBarStyle.TABBAR_4.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[TabBarStyle.TABBAR_8.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[TabBarStyle.TABBAR_10.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        int[] overviewArr = new int[OverviewStyle.values().length];
        $SwitchMap$nl$fentetia$app$model$gson$startup$OverviewStyle = overviewArr;
        try {
            overviewArr[OverviewStyle.OVERVIEW_S_ROW_1.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            overviewArr[OverviewStyle.OVERVIEW_IMAGELEFT_1.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            overviewArr[OverviewStyle.OVERVIEW_IMAGELEFT_2.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            overviewArr[OverviewStyle.OVERVIEW_IMAGELEFT_3.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            overviewArr[OverviewStyle.OVERVIEW_IMAGELEFT_4.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            overviewArr[OverviewStyle.OVERVIEW_IMAGELEFT_5.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            overviewArr[OverviewStyle.OVERVIEW_1_ROW_1.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            overviewArr[OverviewStyle.OVERVIEW_1_ROW_2.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            overviewArr[OverviewStyle.OVERVIEW_2_ROW_1.ordinal()] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            overviewArr[OverviewStyle.OVERVIEW_2_ROW_2.ordinal()] = 10;
        } catch (NoSuchFieldError unused) {
        }
        try {
            overviewArr[OverviewStyle.OVERVIEW_2_ROW_3.ordinal()] = 11;
        } catch (NoSuchFieldError unused) {
        }
        try {
            overviewArr[OverviewStyle.OVERVIEW_2_ROW_4.ordinal()] = 12;
        } catch (NoSuchFieldError unused) {
        }
        try {
            overviewArr[OverviewStyle.OVERVIEW_2_ROW_5.ordinal()] = 13;
        } catch (NoSuchFieldError unused) {
        }
        try {
            overviewArr[OverviewStyle.OVERVIEW_2_ROW_6.ordinal()] = 14;
        } catch (NoSuchFieldError unused) {
        }
        try {
            overviewArr[OverviewStyle.OVERVIEW_2_ROW_7.ordinal()] = 15;
        } catch (NoSuchFieldError unused) {
        }
        try {
            // This constant and the next get their own case numbers, 16 and 17, apart from
            // OVERVIEW_2_ROW_4 (12) and OVERVIEW_2_ROW_7 (15), so a branch on these numbers tells
            // them apart.
            overviewArr[OverviewStyle.OVERVIEW_2_ROW_8_DUPLICATE_OF_OVERVIEW_2_ROW_4.ordinal()] = 16;
        } catch (NoSuchFieldError unused) {
        }
        try {
            overviewArr[OverviewStyle.OVERVIEW_2_ROW_9_DUPLICATE_OF_OVERVIEW_2_ROW_7.ordinal()] = 17;
        } catch (NoSuchFieldError unused) {
        }
        try {
            overviewArr[OverviewStyle.OVERVIEW_2_ROW_10.ordinal()] = 18;
        } catch (NoSuchFieldError unused) {
        }
        try {
            overviewArr[OverviewStyle.OVERVIEW_2_ROW_11.ordinal()] = 19;
        } catch (NoSuchFieldError unused) {
        }
        try {
            overviewArr[OverviewStyle.OVERVIEW_2_ROW_13.ordinal()] = 20;
        } catch (NoSuchFieldError unused) {
        }
        try {
            overviewArr[OverviewStyle.OVERVIEW_2_ROW_D1.ordinal()] = 21;
        } catch (NoSuchFieldError unused) {
        }
        try {
            overviewArr[OverviewStyle.OVERVIEW_3_ROW_1.ordinal()] = 22;
        } catch (NoSuchFieldError unused) {
        }
        try {
            overviewArr[OverviewStyle.OVERVIEW_3_ROW_2.ordinal()] = 23;
        } catch (NoSuchFieldError unused) {
        }
        int[] homeArr = new int[HomeNumber.values().length];
        $SwitchMap$nl$fentetia$app$model$gson$startup$HomeNumber = homeArr;
        try {
            homeArr[HomeNumber.HOME_2.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            homeArr[HomeNumber.HOME_3.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            homeArr[HomeNumber.HOME_4.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            homeArr[HomeNumber.HOME_5.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            // Case numbers follow fill order, not the constant names: HOME_1 is filled last and
            // gets 5, while HOME_2 gets 1.
            homeArr[HomeNumber.HOME_1.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
    }
}
