/*
 * Performs one of two deferred UI steps on a DelegateBase, chosen by kind. Kind 0 applies the
 * panel invalidations recorded as bits in pendingPanelFeatures, then clears both the mask and
 * panelInvalidatePosted. Any other kind shows the owner's popup at its anchor view and makes that
 * view visible. It fades the view in from alpha 0 only when useTransition is set and parentView
 * exists and is laid out. The fade animator is stored in owner.animator so a later run can cancel
 * it.
 */
package app.tasks;

import android.view.ViewGroup;

import app.view.ViewPropertyAnimation;
import app.view.ViewCompatHelper;
import app.view.ViewStateHelper;

import java.util.WeakHashMap;

public final class PopupShowTask implements Runnable { 
 
   public final int kind;
    
   public final DelegateBase owner; 
  
   public PopupShowTask(DelegateBase owner, int kind) { 
      this.kind = kind;
       this.owner = owner; 
   } 
 
   @Override
   public void run() {
        DelegateBase delegate = this.owner;
        switch (kind) {
            case 0:
                // Flush the pending panel menu invalidations.
                if ((1 & delegate.pendingPanelFeatures) != 0) {
                    delegate.invalidatePanelMenu(0);
                }
                // Only bit 0x1 and bit 0x1000 trigger an invalidation; any other bits in the mask
                // are dropped by the reset below.
                if ((delegate.pendingPanelFeatures & 0x1000) != 0) {
                    delegate.invalidatePanelMenu(108);
                }
                delegate.panelInvalidatePosted = false;
                delegate.pendingPanelFeatures = 0;
                return;
            default:
                delegate.popup.showAtLocation(delegate.anchorView, 55, 0, 0);
                ViewPropertyAnimation animation = delegate.animator;
                // A fade still running from an earlier show is cancelled before a new fade starts
                // or alpha is forced to 1.
                if (animation != null) {
                    animation.cancel();
                }

                boolean fadeIn;
                if (delegate.useTransition) {
                    ViewGroup parent = delegate.parentView;
                    if (parent != null) {
                        WeakHashMap viewAnimators = ViewCompatHelper.viewAnimators;
                        fadeIn = ViewStateHelper.isLaidOut(parent);
                    } else {
                        fadeIn = false;
                    }
                } else {
                    fadeIn = false;
                }

                if (fadeIn) {
                    delegate.anchorView.setAlpha(0.0F);
                    ViewPropertyAnimation fade = ViewCompatHelper.animate(delegate.anchorView);
                    fade.alpha(1.0F);
                    delegate.animator = fade;
                    fade.setListener(new ToolbarClickListener(0, this));
                } else {
                    delegate.anchorView.setAlpha(1.0F);
                    // 0 is View.VISIBLE.
                    delegate.anchorView.setVisibility(0);
                }
                return;
        }
    }
}
