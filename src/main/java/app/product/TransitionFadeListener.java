/*
 * Reacts to the start and end of a product-fragment transition. Action 0 clears the host
 * fragment's shared-element enter transition when it ends. Any other action hides the image
 * overlay at the start and fades it back in at the end. Cancel, pause and resume do nothing, so a
 * cancelled transition leaves the overlay invisible.
 */
package app.product;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.transition.Transition;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

public final class TransitionFadeListener implements Transition.TransitionListener {
    public final int action;
    public final BaseProductFragment fragment;

    public TransitionFadeListener(BaseProductFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        switch (this.action) {
            case 0:
                break;
            default:
                this.fragment.imageOverlayContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        switch (this.action) {
            case 0:
                // Skipped when the fragment is no longer added to its host.
                if (this.fragment.isAdded())
                    this.fragment.getHostFragment().setSharedElementEnterTransition(null);
                break;
            default:
                Animator animator = ObjectAnimator.ofFloat(this.fragment.imageOverlayContainer, "alpha", 0f, 1f);
                animator.setInterpolator(new AccelerateInterpolator());
                animator.setDuration(200L);
                // Visibility comes back just before the fade, which accelerates from alpha 0 to 1
                // over 200 ms.
                this.fragment.imageOverlayContainer.setVisibility(View.VISIBLE);
                animator
                        .start();
        }

    }

    @Override
    public final void onTransitionCancel(Transition transition) {
    }

    @Override
    public final void onTransitionPause(Transition transition) {
    }

    @Override
    public final void onTransitionResume(Transition transition) {
    }
}
