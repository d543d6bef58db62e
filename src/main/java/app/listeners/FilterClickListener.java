package app.listeners;

import android.view.View;

import nl.fentetia.app.activity.FilterActivity;

/**
 * Retry of the filter screen's snackbars (kind 0: no connection, 1: request failed): the dimmed
 * background goes and the filters load again.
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
                // The dimmed background goes before the filters load again.
                activity.setDimmedVisible(false);
                activity.loadFilters();
                break;
            }
            default: {
                int flagNone = FilterActivity.FLAG_NONE;
                activity.setDimmedVisible(false);
                activity.loadFilters();
                break;
            }
        }
    }
}
