package app.enumswitch;

import nl.fentetia.app.model.gson.startup.SearchType;

/**
 * The search bar layouts in SearchBarView's own numbering, which runs behind SearchType's: each
 * constant names the SearchType values it is shown for and the layout it inflates.
 * SearchType.SEARCH_1 has no search bar (NONE).
 */
public enum SearchBarLayout {
    NONE(SearchType.SEARCH_1),
    /** item_searchbar_1, shared by SEARCH_1 and SEARCH_2 here. */
    SEARCH_1(SearchType.SEARCH_3),
    SEARCH_2(SearchType.SEARCH_5_DUPLICATE_OF_SEARCH_3),
    /** item_searchbar_2. */
    SEARCH_3(SearchType.SEARCH_4),
    /** item_searchbar_3. */
    SEARCH_4(SearchType.SEARCH_6),
    /** item_searchbar_4. */
    SEARCH_5(SearchType.SEARCH_7),
    /** item_searchbar_5. */
    SEARCH_6(SearchType.SEARCH_8),
    /** item_searchbar_6. */
    SEARCH_7(SearchType.SEARCH_9),
    /** item_searchbar_9_list, the category list of the product overview. */
    SEARCH_9(SearchType.SEARCH_10_OVERVIEW),
    /** item_searchbar_7, with the sort and filter buttons. */
    SEARCH_11(SearchType.SEARCH_12),
    /** item_searchbar_8. */
    SEARCH_10_OVERVIEW(SearchType.SEARCH_13);

    public final SearchType type;

    SearchBarLayout(SearchType type) {
        this.type = type;
    }

    /**
     * The layout SearchBarView shows for a configured search type (the same layouts HomeAdapter
     * inflates for them).
     */
    public static SearchBarLayout of(SearchType type) {
        for (SearchBarLayout layout : values()) {
            if (layout.type == type) {
                return layout;
            }
        }
        return NONE;
    }
}
