/*
 * Forwards a click on a SortFilterView's views to that view's brandFilterHolder, calling either
 * onPrimaryClick or onSecondaryClick. The choice depends only on the index fixed at construction.
 */
package app.enumswitch;

import android.view.View;

/**
 * Click listener for the views of a {@link SortFilterView}; the index
 * picks which owner callback runs.
 */
public final class SortFilterClickListener implements View.OnClickListener {
    /**
     * Indexes 0, 1, 3, 5, 8, 10, 12 and 14 call onPrimaryClick. Indexes 2, 4, 6, 7, 9, 11 and 13,
     * and any other value including negatives, call onSecondaryClick.
     */
    public final int index;
    /**
     * brandFilterHolder is read from the owner on each click, not when the listener is created.
     */
    public final SortFilterView owner;

    public SortFilterClickListener(SortFilterView owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view v is ignored; only index decides which callback runs.
        switch (this.index) {
        case 0:
            this.owner.brandFilterHolder.onPrimaryClick();
            break;
        case 1:
            this.owner.brandFilterHolder.onPrimaryClick();
            break;
        case 2:
            this.owner.brandFilterHolder.onSecondaryClick();
            break;
        case 3:
            this.owner.brandFilterHolder.onPrimaryClick();
            break;
        case 4:
            this.owner.brandFilterHolder.onSecondaryClick();
            break;
        case 5:
            this.owner.brandFilterHolder.onPrimaryClick();
            break;
        case 6:
            this.owner.brandFilterHolder.onSecondaryClick();
            break;
        case 7:
            this.owner.brandFilterHolder.onSecondaryClick();
            break;
        case 8:
            this.owner.brandFilterHolder.onPrimaryClick();
            break;
        case 9:
            this.owner.brandFilterHolder.onSecondaryClick();
            break;
        case 10:
            this.owner.brandFilterHolder.onPrimaryClick();
            break;
        case 11:
            this.owner.brandFilterHolder.onSecondaryClick();
            break;
        case 12:
            this.owner.brandFilterHolder.onPrimaryClick();
            break;
        case 13:
            this.owner.brandFilterHolder.onSecondaryClick();
            break;
        case 14:
            this.owner.brandFilterHolder.onPrimaryClick();
            break;
        default:
            this.owner.brandFilterHolder.onSecondaryClick();
            break;
        }
    }
}
