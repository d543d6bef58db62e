/*
 * Builds six lookup tables, each turning an enum constant's ordinal into a small case number that
 * starts at 1 and rises by one in the order the constants are listed here. Each public int array
 * is sized from its enum's values() when the class is initialized, so every ordinal of that enum
 * is a valid index, and the static block right after it fills in the listed constants. Any slot no
 * block writes keeps Java's default of 0, a value distinct from every listed case number. The
 * class is abstract and holds only static state, so the tables are built once, on first
 * initialization, with fields and blocks run in textual order.
 */
package app.enumswitch;

import nl.fentetia.app.model.gson.startup.HeaderLayoutType;
import nl.fentetia.app.model.gson.startup.ImageResizing;
import nl.fentetia.app.model.gson.startup.NavItem;
import nl.fentetia.app.model.gson.startup.SearchType;
import nl.fentetia.app.model.gson.startup.SortFilterType;
import nl.fentetia.app.model.gson.startup.TopBarStyle;

/**
 * This class contains the EnumSwitchMaps that map startup enum ordinals to switch case numbers.
 */

public abstract class StartupEnumSwitchMaps {

    /**
     * Sized from NavItem.values(), so any NavItem ordinal is in range, and NavItem constants not
     * listed below read 0. For example, whatever ordinal CART has,
     * navItemMap[NavItem.CART.ordinal()] reads 5.
     */
    public static final int[] navItemMap = new int[NavItem.values().length];

    static {
        // Each assignment has its own try, so if the NavItem class loaded at run time lacks this
        // constant, the NoSuchFieldError is swallowed, only this slot stays 0, and the later
        // constants are still mapped. One shared try around all nine would stop at the first
        // missing constant and leave every later slot at 0.
        try {
            navItemMap[NavItem.HOME.ordinal()] = 1;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            navItemMap[NavItem.MENU.ordinal()] = 2;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            navItemMap[NavItem.WISHLIST.ordinal()] = 3;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            navItemMap[NavItem.SEARCH.ordinal()] = 4;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            navItemMap[NavItem.CART.ordinal()] = 5;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            navItemMap[NavItem.PROFILE.ordinal()] = 6;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            navItemMap[NavItem.WHATSAPP.ordinal()] = 7;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            navItemMap[NavItem.MESSENGER.ordinal()] = 8;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            // LOOKBOOKS is the last listed NavItem, so the case numbers in this table run from 1
            // to 9.
            navItemMap[NavItem.LOOKBOOKS.ordinal()] = 9;
        } catch (NoSuchFieldError ignore) {
        }
    }

    /**
     * Maps 36 listed TopBarStyle constants to 1 through 36 by their position in this list, not by
     * the digits in their names. The array is declared before the block that fills it because
     * static initializers run in textual order.
     */
    public static final int[] topBarStyleMap = new int[TopBarStyle.values().length];

    static {
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_1.ordinal()] = 1;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_2.ordinal()] = 2;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_3.ordinal()] = 3;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_4.ordinal()] = 4;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_5.ordinal()] = 5;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_6.ordinal()] = 6;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_7.ordinal()] = 7;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_8.ordinal()] = 8;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_9.ordinal()] = 9;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_10.ordinal()] = 10;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_11.ordinal()] = 11;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_12.ordinal()] = 12;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_13.ordinal()] = 13;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            // The _HOME suffix does not change the numbering: TOPBAR_14_HOME still takes 14, the
            // next number in sequence.
            topBarStyleMap[TopBarStyle.TOPBAR_14_HOME.ordinal()] = 14;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_15.ordinal()] = 15;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_16.ordinal()] = 16;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_17.ordinal()] = 17;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_18.ordinal()] = 18;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_19.ordinal()] = 19;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_20.ordinal()] = 20;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_21.ordinal()] = 21;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_22.ordinal()] = 22;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_23.ordinal()] = 23;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_24.ordinal()] = 24;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_25.ordinal()] = 25;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_26_HOME.ordinal()] = 26;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_27.ordinal()] = 27;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            // TOPBAR_28_DUPLICATE_OF_TOPBAR_21 gets its own case number 28, not TOPBAR_21's 21, so
            // a lookup still tells the two constants apart.
            topBarStyleMap[TopBarStyle.TOPBAR_28_DUPLICATE_OF_TOPBAR_21.ordinal()] = 28;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_29_HOME.ordinal()] = 29;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_30.ordinal()] = 30;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_31.ordinal()] = 31;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            // Likewise TOPBAR_32_DUPLICATE_OF_TOPBAR_2 reads 32, while TOPBAR_2 reads 2.
            topBarStyleMap[TopBarStyle.TOPBAR_32_DUPLICATE_OF_TOPBAR_2.ordinal()] = 32;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_33.ordinal()] = 33;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_34.ordinal()] = 34;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            topBarStyleMap[TopBarStyle.TOPBAR_35.ordinal()] = 35;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            // No TOPBAR_36 is listed, so TOPBAR_37 takes the next number in sequence, 36. This is
            // the one entry in this table whose case number differs from the digits in its name.
            topBarStyleMap[TopBarStyle.TOPBAR_37.ordinal()] = 36;
        } catch (NoSuchFieldError ignore) {
        }
    }

    /**
     * Only FIT_CENTER (1) and CENTER_CROP (2) are listed, so any other ImageResizing constant
     * reads 0.
     */
    public static final int[] imageResizingMap = new int[ImageResizing.values().length];

    static {
        try {
            imageResizingMap[ImageResizing.FIT_CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            imageResizingMap[ImageResizing.CENTER_CROP.ordinal()] = 2;
        } catch (NoSuchFieldError ignore) {
        }
    }

    /**
     * Sixteen HeaderLayoutType constants get 1 through 16 in list order. The numbers match no
     * digits in the names: HEADER_IMAGE_1 takes 1, HEADER_LEFT_1 takes 2, and HEADER_1 only takes
     * 11 after the ten named left, center and divider layouts.
     */
    public static final int[] headerLayoutTypeMap = new int[HeaderLayoutType.values().length];

    static {
        try {
            headerLayoutTypeMap[HeaderLayoutType.HEADER_IMAGE_1.ordinal()] = 1;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            headerLayoutTypeMap[HeaderLayoutType.HEADER_LEFT_1.ordinal()] = 2;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            headerLayoutTypeMap[HeaderLayoutType.HEADER_LEFT_2.ordinal()] = 3;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            headerLayoutTypeMap[HeaderLayoutType.HEADER_LEFT_3.ordinal()] = 4;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            headerLayoutTypeMap[HeaderLayoutType.HEADER_CENTER_1.ordinal()] = 5;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            headerLayoutTypeMap[HeaderLayoutType.HEADER_CENTER_2.ordinal()] = 6;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            headerLayoutTypeMap[HeaderLayoutType.HEADER_CENTER_3.ordinal()] = 7;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            headerLayoutTypeMap[HeaderLayoutType.HEADER_CENTER_DIVIDER_1.ordinal()] = 8;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            headerLayoutTypeMap[HeaderLayoutType.HEADER_CENTER_DIVIDER_2.ordinal()] = 9;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            headerLayoutTypeMap[HeaderLayoutType.HEADER_CENTER_DIVIDER_3.ordinal()] = 10;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            headerLayoutTypeMap[HeaderLayoutType.HEADER_1.ordinal()] = 11;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            headerLayoutTypeMap[HeaderLayoutType.HEADER_2.ordinal()] = 12;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            // HEADER_31_DUPLICATE_OF_HEADER_2 gets its own 13, one past HEADER_2's 12, so both
            // constants stay distinguishable.
            headerLayoutTypeMap[HeaderLayoutType.HEADER_31_DUPLICATE_OF_HEADER_2.ordinal()] = 13;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            headerLayoutTypeMap[HeaderLayoutType.HEADER_32.ordinal()] = 14;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            headerLayoutTypeMap[HeaderLayoutType.HEADER_33.ordinal()] = 15;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            // No HEADER_34 is listed, so HEADER_35 follows HEADER_33 (15) with 16, the highest
            // case number in this table.
            headerLayoutTypeMap[HeaderLayoutType.HEADER_35.ordinal()] = 16;
        } catch (NoSuchFieldError ignore) {
        }
    }

    /**
     * The first listed constant is SORTFILTER_2 and it takes 1, so each case number is one below
     * the digit in its name. SORTFILTER_9 reads 8, and any other SortFilterType constant reads 0.
     */
    public static final int[] sortFilterTypeMap = new int[SortFilterType.values().length];

    static {
        try {
            // If this constant is absent at run time, only its slot stays 0; SORTFILTER_3 still
            // reads 2, because numbers are fixed here rather than counted at run time.
            sortFilterTypeMap[SortFilterType.SORTFILTER_2.ordinal()] = 1;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            sortFilterTypeMap[SortFilterType.SORTFILTER_3.ordinal()] = 2;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            sortFilterTypeMap[SortFilterType.SORTFILTER_4.ordinal()] = 3;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            sortFilterTypeMap[SortFilterType.SORTFILTER_5.ordinal()] = 4;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            sortFilterTypeMap[SortFilterType.SORTFILTER_6.ordinal()] = 5;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            sortFilterTypeMap[SortFilterType.SORTFILTER_7.ordinal()] = 6;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            sortFilterTypeMap[SortFilterType.SORTFILTER_8.ordinal()] = 7;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            sortFilterTypeMap[SortFilterType.SORTFILTER_9.ordinal()] = 8;
        } catch (NoSuchFieldError ignore) {
        }
    }

    /**
     * Ten SearchType constants get 1 through 10 in list order, which is not name order.
     * SEARCH_5_DUPLICATE_OF_SEARCH_3 sits right after SEARCH_3 and takes 2, so SEARCH_4 takes 3.
     */
    public static final int[] searchTypeMap = new int[SearchType.values().length];

    static {
        try {
            searchTypeMap[SearchType.SEARCH_3.ordinal()] = 1;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            searchTypeMap[SearchType.SEARCH_5_DUPLICATE_OF_SEARCH_3.ordinal()] = 2;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            searchTypeMap[SearchType.SEARCH_4.ordinal()] = 3;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            // SEARCH_6 resumes the sequence at 4 because SEARCH_5 appears only as the constant
            // mapped to 2 above.
            searchTypeMap[SearchType.SEARCH_6.ordinal()] = 4;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            searchTypeMap[SearchType.SEARCH_7.ordinal()] = 5;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            searchTypeMap[SearchType.SEARCH_8.ordinal()] = 6;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            searchTypeMap[SearchType.SEARCH_9.ordinal()] = 7;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            // SEARCH_10_OVERVIEW reads 8. No SEARCH_11 is listed, so SEARCH_12 and SEARCH_13
            // follow with 9 and 10.
            searchTypeMap[SearchType.SEARCH_10_OVERVIEW.ordinal()] = 8;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            searchTypeMap[SearchType.SEARCH_12.ordinal()] = 9;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            // SEARCH_13 is the last entry, so valid SearchType case numbers end at 10. Any
            // SearchType constant not listed here reads 0.
            searchTypeMap[SearchType.SEARCH_13.ordinal()] = 10;
        } catch (NoSuchFieldError ignore) {
        }
    }
}
