/*
 * Keeps a busy flag on a product fragment true while an animation runs. The description toggles in
 * ProductDetailClickListener and ProductQuantityListener check that flag before starting another
 * animation. The kind code picks both the fragment subclass the owner is cast to and which flag is
 * written, so a kind that does not match the owner's real class throws ClassCastException on the
 * first callback. onAnimationStart sets the flag and onAnimationEnd clears it, using the same
 * mapping.
 */
package app.product;

import android.view.animation.Animation;

public final class AnimationStateListener implements Animation.AnimationListener {

    public final BaseProductFragment owner;
    public final int kind;

    public AnimationStateListener(BaseProductFragment baseProductFragment, int i) {
        this.kind = i;
        owner = baseProductFragment;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Mapping: 0 is ProductPageFragment2.descriptionSwitchPending, 1 is
        // ProductPageFragment3.isDescriptionAnimating, 2 is
        // ProductPageFragment4.isDescriptionUpdating, 3 is ProductFragment.isPriceUpdatePending,
        // and any other kind is ProductFragment2.isWaitingForReload.
        switch (kind) {
            case 0:
                ((ProductPageFragment2) owner).descriptionSwitchPending = true;
                break;
            case 1:
                ((ProductPageFragment3) owner).isDescriptionAnimating = true;
                break;
            case 2:
                ((ProductPageFragment4) owner).isDescriptionUpdating = true;
                break;
            case 3:
                ((ProductFragment) owner).isPriceUpdatePending = true;
                break;
            default:
                ((ProductFragment2) owner).isWaitingForReload = true;
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // This mapping must mirror onAnimationStart exactly; otherwise a flag set at start is
        // never cleared and its toggle stays blocked.
        switch (kind) {
            case 0:
                ((ProductPageFragment2) owner).descriptionSwitchPending = false;
                break;
            case 1:
                ((ProductPageFragment3) owner).isDescriptionAnimating = false;
                break;
            case 2:
                ((ProductPageFragment4) owner).isDescriptionUpdating = false;
                break;
            case 3:
                ((ProductFragment) owner).isPriceUpdatePending = false;
                break;
            default:
                ((ProductFragment2) owner).isWaitingForReload = false;
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
