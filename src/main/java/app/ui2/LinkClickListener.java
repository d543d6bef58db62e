/*
 * Forwards a tap to the owning OrderDetailsFragment's checkPaymentStatus, passing the context and
 * two texts that are fixed when the listener is built.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

public final class LinkClickListener implements View.OnClickListener {
   public final int variant;
   public final Context context;
   public final OrderDetailsFragment owner;
   /**
    * These two texts are passed unchanged, in this order, as the second and third arguments of
    * checkPaymentStatus.
    */
   public final String primaryText;
   public final String secondaryText;

   public LinkClickListener(OrderDetailsFragment owner, Context context, String primaryText, String secondaryText, int variant) {
      this.variant = variant;
      this.owner = owner;
      this.context = context;
      this.primaryText = primaryText;
      this.secondaryText = secondaryText;
   }

   @Override
   public final void onClick(View view) {
      OrderDetailsFragment owner = this.owner;
      // Both variants perform the same check
      switch (this.variant) {
         case 0: {
            int defaultState = OrderDetailsFragment.DEFAULT_STATE;
            owner.checkPaymentStatus(this.context, this.primaryText, this.secondaryText);
            return;
         }
         default: {
            int defaultState = OrderDetailsFragment.DEFAULT_STATE;
            owner.checkPaymentStatus(this.context, this.primaryText, this.secondaryText);
            return;
         }
      }
   }
}
