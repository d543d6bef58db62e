package app.ui.adapter;

/**
 * Adds nothing to the parent's bind. It only delegates.
 */
public final class WishlistItemPlaceholderViewHolder extends WishlistItemViewHolder {
   @Override
   public final void bind(int position) {
      super.bind(position);
   }

   protected WishlistItemPlaceholderViewHolder() {
      super(null, null);
   }
}
