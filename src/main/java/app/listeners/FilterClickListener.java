package app.listeners;

import android.view.View;

import nl.fentetia.app.activity.FilterActivity;

/**
 * The kind only selects a branch. Both branches hide the filters and then refresh the results.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final int kind;
    public final FilterActivity activity;

    public FilterClickListener(FilterActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                int flagNone = FilterActivity.FLAG_NONE;
                // The filters are hidden before updateResults runs.
                activity.setFiltersVisible(false);
                activity.updateResults();
                break;
            }
            default: {
                int flagNone = FilterActivity.FLAG_NONE;
                activity.setFiltersVisible(false);
                activity.updateResults();
                break;
            }
        }
    }
}
