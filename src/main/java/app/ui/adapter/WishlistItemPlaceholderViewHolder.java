/*
 * A wishlist item holder that adds nothing of its own; both construction and bind pass straight to
 * WishlistItemViewHolder.
 */
package app.ui.adapter;

import android.view.View;

public final class WishlistItemPlaceholderViewHolder extends WishlistItemViewHolder {
   @Override
   public final void bind(int position) {
      super.bind(position);
   }

   public WishlistItemPlaceholderViewHolder(WishlistAdapter adapter, View itemView) {
      super(adapter, itemView);
   }
}
