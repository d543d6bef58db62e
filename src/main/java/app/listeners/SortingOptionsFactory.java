package app.listeners;

import java.util.ArrayList;

import app.api.SortingType;
import app.ui2.SearchMode;
import app.util.AppUtils2;
import nl.fentetia.R;
import nl.fentetia.app.activity.SortByActivity;
import nl.fentetia.app.model.SortingOption;

/**
 * The sort options SortByActivity offers, as the Parcelable list SortByFragment takes: "most relevant"
 * first on a search result list, then newest, most viewed, price up and down, name up and down. The
 * activity's current sorting type is the checked one.
 */
public final class SortingOptionsFactory extends ArrayList<SortingOption> {

    public SortingOptionsFactory(SortByActivity activity) {
        if (activity.pageType == SearchMode.SEARCH) {
            add(activity, R.string.sort_by_relevant, SortingType.RELEVANT);
        }
        add(activity, R.string.sort_by_newest, SortingType.NEWEST);
        add(activity, R.string.sort_by_mostviewed, SortingType.MOSTVIEWED);
        add(activity, R.string.sort_by_price_asc, SortingType.PRICE_ASC);
        add(activity, R.string.sort_by_price_desc, SortingType.PRICE_DESC);
        add(activity, R.string.sort_by_name_asc, SortingType.NAME_ASC);
        add(activity, R.string.sort_by_name_desc, SortingType.NAME_DESC);
    }

    private void add(SortByActivity activity, int name, SortingType type) {
        add(new SortingOption(AppUtils2.getText(name), activity.sortingType == type, type));
    }
}
