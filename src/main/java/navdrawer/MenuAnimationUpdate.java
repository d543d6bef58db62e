package navdrawer;

import android.animation.ValueAnimator;

/**
 * Moves the drawer's lists while a menu level slides: going back (forward) the shown list slides
 * out to the right over the one beneath it; going deeper the next list slides in from the right.
 */
public final class MenuAnimationUpdate implements ValueAnimator.AnimatorUpdateListener {

    public final NavigationDrawer drawer;
    public final boolean forward;

    public MenuAnimationUpdate(NavigationDrawer drawer, boolean forward) {
        this.drawer = drawer;
        this.forward = forward;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        if (forward) {
            drawer.getRecycler(true).setTranslationX(value);
        } else {
            drawer.getRecycler(false).setTranslationX(value);
        }
    }
}
