package app.product;

import android.view.View;

import app.util.AppUtils;
import nl.fentetia.app.activity.MainActivity;

/**
 * The heart button and the "open" action of the added-to-cart snackbar of ProductPageFragment,
 * chosen by action: 0 puts the product on the wishlist or takes it off, any other action opens the
 * shopping cart. The toolbar and the bottom bar show the new counts.
 */
public final class IndexClickListener implements View.OnClickListener {

    public final ProductPageFragment fragment;
    public final int action;

    public IndexClickListener(ProductPageFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = (MainActivity) fragment.mainCallbacks;
        if (action != 0) {
            activity.openShoppingCart();
            return;
        }
        if (fragment.product == null) {
            return;
        }
        boolean liked = fragment.recentlyViewedDb.hasWishlistItem(fragment.product.getId());
        if (liked) {
            fragment.recentlyViewedDb.removeFromWishlist(fragment.product.getId());
        } else {
            fragment.recentlyViewedDb.addWishlistItem(fragment.product);
        }
        fragment.likeFab.setImageResource(liked ? AppUtils.getHeartEmptyIcon() : AppUtils.getHeartLikedIcon());
        fragment.favouriteHelper.setHeartChecked(!liked);
        fragment.favouriteHelper.updateBadges(fragment.recentlyViewedDb.getWishlistCount(), fragment.recentlyViewedDb.getCartQuantityTotal());
        activity.updateCartBadges(fragment.recentlyViewedDb.getWishlistCount(), fragment.recentlyViewedDb.getCartQuantityTotal());
    }
}
