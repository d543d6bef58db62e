package app.ui2;

import android.view.View;

import nl.fentetia.app.activity.SortByActivity;
import nl.fentetia.app.model.SortingOption;

/**
 * The sort screen's toolbar (action 0: the close icon, 1: reset). Close hands the checked option back
 * as a back press does; reset checks the first option, the list's default order, and hands it back.
 */
public final class SortByClickListener implements View.OnClickListener {

    public final SortByFragment fragment;
    public final int action;

    public SortByClickListener(SortByFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        SortByActivity activity = (SortByActivity) fragment.callbacks;
        if (action == 1 && fragment.sortOptions != null && !fragment.sortOptions.isEmpty()) {
            for (Object option : fragment.sortOptions) {
                ((SortingOption) option).setChecked(false);
            }
            SortingOption first = (SortingOption) fragment.sortOptions.get(0);
            first.setChecked(true);
            fragment.sortAdapter.notifyDataSetChanged();
            activity.sortingType = first.getSortingType();
        }
        activity.onBackPressed();
    }
}
