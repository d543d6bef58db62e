/*
 * Click handler for a ProductsOverviewFragment. Action 0 toggles the fragment's content bottom
 * sheet between expanded and collapsed. Action 1 and any other value open a new
 * ShoppingCartFragment through the host, cast to MainActivity.
 */
package app.ui2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import nl.fentetia.app.activity.MainActivity;

public final class SheetClickListener implements View.OnClickListener {

    public final ProductsOverviewFragment f;
    public final int action;

    public SheetClickListener(final ProductsOverviewFragment f, int action) {
        this.action = action;
        this.f = f;
    }

    @Override
    public void onClick(final View v) {
        switch (action) {

            case 0:
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(
                        f.contentBottomSheet);
                int sheetBehaviorState = bottomSheetBehavior.getState();
                // Only the two settled states are switched; a sheet that is dragging, settling or
                // hidden is left as it is.
                if (sheetBehaviorState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (sheetBehaviorState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;

            case 1:
                ((MainActivity) f.host).replaceFragment(new ShoppingCartFragment(), null);
                break;

            default:
                ((MainActivity) f.host).replaceFragment(new ShoppingCartFragment(), null);
                break;
        }
    }
}
