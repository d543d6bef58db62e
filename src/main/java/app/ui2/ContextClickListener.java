/*
 * Click listener that asks a CategoriesFragment to load lookbooks using the Context captured at
 * construction. The mode value does not change the outcome.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

public final class ContextClickListener implements View.OnClickListener {
    public final int mode;
    public final CategoriesFragment owner;
    /**
     * Context passed to loadLookbooks on each click, taken at construction rather than from the
     * clicked view.
     */
    public final Context context;

    public ContextClickListener(CategoriesFragment owner, final Context context, int i) {
        mode = i;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            default: {
                int i = CategoriesFragment.defaultFlag;
                owner.loadLookbooks(context);
                break;
            }
            case 0: {
                int i = CategoriesFragment.defaultFlag;
                owner.loadLookbooks(context);
            }
        }
    }
}
