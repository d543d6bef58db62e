/*
 * Transition listener that, when a transition ends, clears the shared element enter transition of
 * the fragment it holds, but only if that fragment is still added. kind picks the cast: 0 home, 1
 * order details, 2 product overview, 3 shopping cart and any other value wishlist tabs. A fragment
 * of another type throws ClassCastException. Start, cancel, pause and resume do nothing.
 */
package app.ui2;

import android.transition.Transition;

import androidx.fragment.app.Fragment;

public final class TransitionEndListener implements Transition.TransitionListener {

    public final int kind;
    public final Fragment fragment;

    public TransitionEndListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onTransitionStart(Transition transition) {}

    @Override
    public void onTransitionEnd(Transition transition) {
        switch (kind) {

            case 0: {
                Fragment target = (HomeFragment) fragment;
                // The transition is cleared only while the fragment is added. The casts above only check
                // the fragment's type.
                if (target.isAdded()) {
                    target.setSharedElementEnterTransition(null);
                }
                return;
            }

            case 1: {
                Fragment target = (OrderDetailsFragment2) fragment;
                if (target.isAdded()) {
                    target.setSharedElementEnterTransition(null);
                }
                return;
            }

            case 2: {
                Fragment target = (ProductsOverviewFragment) fragment;
                if (target.isAdded()) {
                    target.setSharedElementEnterTransition(null);
                }
                return;
            }

            case 3: {
                Fragment target = (ShoppingCartFragment) fragment;
                if (target.isAdded()) {
                    target.setSharedElementEnterTransition(null);
                }
                return;
            }

            // Any kind other than 0 to 3, including negative values, lands here.
            default: {
                Fragment target = (WishlistTabsFragment) fragment;
                if (target.isAdded()) {
                    target.setSharedElementEnterTransition(null);
                }
                return;
            }
        }
    }

    /**
     * A cancelled transition leaves the shared element enter transition in place.
     */
    @Override
    public void onTransitionCancel(Transition transition) {}

    @Override
    public void onTransitionPause(Transition transition) {}

    @Override
    public void onTransitionResume(Transition transition) {}
}
