package navdrawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Marks the drawer as animating while a menu level slides, and when the slide ends makes the list
 * that slid in the shown one.
 */
public final class MenuAnimationEnd extends AnimatorListenerAdapter {

    public final NavigationDrawer drawer;

    public MenuAnimationEnd(NavigationDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        drawer.animating = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        drawer.activeSide = drawer.activeSide == 1 ? 2 : 1;
        drawer.animating = false;
    }
}
