package sheet;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.ui2.CategoriesFragment;
import app.ui2.ProductsOverviewFragment;

/**
 * Follows the content sheet under a category or product list (kind 2: CategoriesFragment, 3:
 * ProductsOverviewFragment): while it is dragged, the screen keeps the sheet's offset (0 collapsed,
 * 1 expanded) and the swipe-up icon turns with it, pointing down once the sheet is open.
 */
public final class BottomSheetStateListener extends BottomSheetBehavior.BottomSheetCallback {

    public final int kind;
    public final Object target;

    public BottomSheetStateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        if (kind == 2) {
            CategoriesFragment fragment = (CategoriesFragment) target;
            fragment.sheetOffset = slideOffset;
            fragment.swipeUpIcon.setRotation(180f * slideOffset);
        } else {
            ProductsOverviewFragment fragment = (ProductsOverviewFragment) target;
            fragment.sheetOffset = slideOffset;
            fragment.swipeUpIcon.setRotation(180f * slideOffset);
        }
    }
}
