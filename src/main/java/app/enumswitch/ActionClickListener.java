/*
 * Turns a click into one call on the toolbar callbacks in binder.labelInfo, or, for action 27,
 * into a toggle of a product's favourite state. The listener keeps only the binder and the action
 * code. onClick reads the binder's fields when the click happens, so they must be set by then but
 * need not be set at construction. On the favourite path, data goes from the ProductClickHolder in
 * binder.heartData to its target fragment, then through that fragment's recentlyViewedDb store,
 * its heart image view and its favouriteHelper, and last to the badge counts on MainActivity.
 */
package app.enumswitch;

import app.util.AppUtils;

import android.view.View;

import app.product.ProductClickHolder;
import app.product.ProductFragment;
import app.product.ProductPageFragment;
import app.product.ProductPageFragment2;
import app.product.ProductPageFragment3;
import app.product.ProductPageFragment4;
import app.product.ProductFragment2;

import nl.fentetia.app.activity.MainActivity;

/**
 * One listener class serves many buttons, and the action number chosen at construction picks the
 * handler. Several numbers lead to the same handler. Any number not listed, including values above
 * 28, falls to default and calls onFavouritesClick.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Fixed at construction with no range check, so any int is accepted.
     */
    public final int action;
    /**
     * Read on every click rather than copied, so replacing labelInfo or heartData on the binder
     * changes what the next click does.
     */
    public final ToolbarBinder binder;

    /**
     * No argument is checked here; a null binder only fails later, with a NullPointerException
     * inside onClick.
     */
    public ActionClickListener(ToolbarBinder binder, int action){
        this.action = action;
        this.binder = binder;
    }

    /**
     * Each call runs exactly one handler, and action never changes, so a given listener always
     * takes the same branch.
     */
    @Override
    public final void onClick(View view){
        // Every branch except 27 just forwards to labelInfo. Case 27 alone reads
        // heartData, so only listeners built with 27 need that field set.
        switch (action) {
            // Handlers by number: onMenuClick for 0, 4 and 10; onSearchClick for 1, 11 and 12;
            // onCartClick for 6, 9, 17, 20 and 24; onBackClick for 2, 7, 13 to 15, 18, 21, 22, 25,
            // 26 and 28; onFavouritesClick for 3, 5, 8, 16, 19 and 23. Editing one case's body
            // changes only that number.
            case 0:
                binder.labelInfo.onMenuClick();
                break;
            case 1:
                binder.labelInfo.onSearchClick();
                break;
            case 2:
                binder.labelInfo.onBackClick();
                break;
            case 3:
                binder.labelInfo.onFavouritesClick();
                break;
            case 4:
                binder.labelInfo.onMenuClick();
                break;
            case 5:
                binder.labelInfo.onFavouritesClick();
                break;
            case 6:
                binder.labelInfo.onCartClick();
                break;
            case 7:
                binder.labelInfo.onBackClick();
                break;
            case 8:
                binder.labelInfo.onFavouritesClick();
                break;
            case 9:
                binder.labelInfo.onCartClick();
                break;
            case 10:
                binder.labelInfo.onMenuClick();
                break;
            case 11:
                binder.labelInfo.onSearchClick();
                break;
            case 12:
                binder.labelInfo.onSearchClick();
                break;
            case 13:
                binder.labelInfo.onBackClick();
                break;
            case 14:
                binder.labelInfo.onBackClick();
                break;
            case 15:
                binder.labelInfo.onBackClick();
                break;
            case 16:
                binder.labelInfo.onFavouritesClick();
                break;
            case 17:
                binder.labelInfo.onCartClick();
                break;
            case 18:
                binder.labelInfo.onBackClick();
                break;
            case 19:
                binder.labelInfo.onFavouritesClick();
                break;
            case 20:
                binder.labelInfo.onCartClick();
                break;
            case 21:
                binder.labelInfo.onBackClick();
                break;
            case 22:
                binder.labelInfo.onBackClick();
                break;
            case 23:
                binder.labelInfo.onFavouritesClick();
                break;
            case 24:
                binder.labelInfo.onCartClick();
                break;
            case 25:
                binder.labelInfo.onBackClick();
                break;
            case 26:
                binder.labelInfo.onBackClick();
                break;
            case 27:
                // heartData must hold a ProductClickHolder. Any other type throws
                // ClassCastException here, and a null passes the cast but throws
                // NullPointerException when kind is read on the next line.
                ProductClickHolder productClickHolder = (ProductClickHolder) binder.heartData;
                // kind picks the fragment class below: 0 is ProductPageFragment2, 1 is
                // ProductPageFragment3, 2 is ProductPageFragment4, 4 is ProductPageFragment, 5 is
                // ProductFragment2, and anything else is ProductFragment.
                int kind = productClickHolder.kind;
                // target must be an instance of the class that kind names. A mismatch, such as
                // kind 4 with a ProductFragment target, throws ClassCastException in that branch.
                Object owner = productClickHolder.target;
                // Toggle the favourite state of the product shown by the owning fragment
                switch (kind) {
                    // Kind 3, and any kind not listed, is treated as ProductFragment. Each branch keeps the
                    // same order: check the stored state, change the store, swap the heart icon,
                    // update favouriteHelper, then re-read the counts so the helper and badges
                    // show the state after the change.
                    default:
                        final ProductFragment productFragment =
                                (ProductFragment) owner;
                        final int color = ProductFragment.ZERO_VALUE;
                        // The store, not favouriteHelper or the icon, decides which way the toggle
                        // goes. Example: if the product's id is already stored, the click removes
                        // it, shows the empty heart and sets the helper to false; a second click
                        // adds the product back, shows the liked heart and sets the helper to
                        // true.
                        if (productFragment.recentlyViewedDb.isFavourite(productFragment.product.getId())) {
                            productFragment.recentlyViewedDb.removeFavourite(productFragment.product.getId());
                            productFragment.likeButton.setImageResource(AppUtils.getHeartEmptyIcon());
                            productFragment.favouriteHelper.setFavourite(false);
                        } else {
                            // Adding takes the whole product, while the check and the removal take
                            // only its id, so product must be non-null on both paths.
                            productFragment.recentlyViewedDb.addFavourite(productFragment.product);
                            productFragment.likeButton.setImageResource(AppUtils.getHeartLikedIcon());
                            productFragment.favouriteHelper.setFavourite(true);
                        }
                        // Both counts are read after the store has changed, so the helper and the
                        // badges include this click; each count is read twice, once for the helper
                        // and once for the badges. mainCallbacks must be a MainActivity, or the
                        // badge update throws ClassCastException.
                        productFragment.favouriteHelper.updateCounts(
                                productFragment.recentlyViewedDb.getCartCount(),
                                productFragment.recentlyViewedDb.getFavouritesCount());
                        ((MainActivity) productFragment.mainCallbacks).updateBadgeCounts(
                                productFragment.recentlyViewedDb.getCartCount(),
                                productFragment.recentlyViewedDb.getFavouritesCount());
                        break;
                    // Same steps as the default branch, but the heart is shown in likeFab instead
                    // of likeButton.
                    case 4:
                        final ProductPageFragment productPageFragment =
                                (ProductPageFragment) owner;
                        final int intValue = ProductPageFragment.INITIAL_FLAG;
                        if (productPageFragment.recentlyViewedDb.isFavourite(
                                productPageFragment.product.getId())) {
                            productPageFragment.recentlyViewedDb.removeFavourite(
                                    productPageFragment.product.getId());
                            productPageFragment.likeFab.setImageResource(AppUtils.getHeartEmptyIcon());
                            productPageFragment.favouriteHelper.setFavourite(false);
                        } else {
                            productPageFragment.recentlyViewedDb.addFavourite(
                                    productPageFragment.product);
                            productPageFragment.likeFab.setImageResource(AppUtils.getHeartLikedIcon());
                            productPageFragment.favouriteHelper.setFavourite(true);
                        }
                        productPageFragment.favouriteHelper.updateCounts(
                                productPageFragment.recentlyViewedDb.getCartCount(),
                                productPageFragment.recentlyViewedDb.getFavouritesCount());
                        ((MainActivity) productPageFragment.mainCallbacks).updateBadgeCounts(
                                productPageFragment
                                        .recentlyViewedDb
                                        .getCartCount(),
                                productPageFragment
                                        .recentlyViewedDb
                                        .getFavouritesCount());
                        break;
                    // This branch alone works through toolbarController and loadedProduct rather
                    // than recentlyViewedDb and product.
                    case 0:
                        final ProductPageFragment2 productPageFragment2 =
                                (ProductPageFragment2) owner;

                        final int defaultFlags = ProductPageFragment2.DEFAULT_FLAGS;
                        // The page keeps its store and product under the base class's names.
                        productPageFragment2.toolbarController = productPageFragment2.recentlyViewedDb;
                        // Both copies are refreshed on every click, so a store or product replaced
                        // on the fragment since the last click is the one used below.
                        productPageFragment2.loadedProduct = productPageFragment2.product;

                        if (productPageFragment2.toolbarController.isFavourite(
                                productPageFragment2.loadedProduct.getId())) {
                            productPageFragment2.toolbarController.removeFavourite(
                                    productPageFragment2.loadedProduct.getId());
                            productPageFragment2.likeIcon.setImageResource(AppUtils.getHeartEmptyIcon());
                            productPageFragment2.favouriteHelper.setFavourite(false);
                        } else {
                            productPageFragment2.toolbarController.addFavourite(
                                    productPageFragment2.loadedProduct);
                            productPageFragment2.likeIcon.setImageResource(AppUtils.getHeartLikedIcon());
                            productPageFragment2.favouriteHelper.setFavourite(true);
                        }
                        productPageFragment2.favouriteHelper.updateCounts(
                                productPageFragment2.toolbarController.getCartCount(),
                                productPageFragment2.toolbarController.getFavouritesCount());
                        ((MainActivity) productPageFragment2.mainCallbacks).updateBadgeCounts(
                                (productPageFragment2.toolbarController.getCartCount()),
                                (productPageFragment2.toolbarController.getFavouritesCount()));
                        break;
                    // Same steps as kind 4, but the heart is shown in likeIcon, which kinds 0, 2
                    // and 5 also use.
                    case 1:
                        final ProductPageFragment3 productPageFragment3 =
                                (ProductPageFragment3) owner;

                        final int constant = ProductPageFragment3.DEFAULT_FLAGS;

                        if (productPageFragment3.recentlyViewedDb.isFavourite(
                                productPageFragment3.product.getId())) {
                            productPageFragment3.recentlyViewedDb.removeFavourite(
                                    productPageFragment3.product.getId());
                            productPageFragment3.likeIcon.setImageResource(AppUtils.getHeartEmptyIcon());
                            productPageFragment3.favouriteHelper.setFavourite(false);
                        } else {
                            productPageFragment3.recentlyViewedDb.addFavourite(
                                    productPageFragment3.product);
                            productPageFragment3.likeIcon.setImageResource(AppUtils.getHeartLikedIcon());
                            productPageFragment3.favouriteHelper.setFavourite(true);
                        }
                        productPageFragment3.favouriteHelper.updateCounts(
                                productPageFragment3.recentlyViewedDb.getCartCount(),
                                productPageFragment3.recentlyViewedDb.getFavouritesCount());
                        ((MainActivity) productPageFragment3.mainCallbacks).updateBadgeCounts(
                                (productPageFragment3.recentlyViewedDb.getCartCount()),
                                (productPageFragment3.recentlyViewedDb.getFavouritesCount()));
                        break;
                    // Differs from kinds 1 and 5 only in the class it casts to; all three use
                    // recentlyViewedDb, product, likeIcon, favouriteHelper and mainCallbacks.
                    case 2:
                        final ProductPageFragment4 productPageFragment4 =
                                (ProductPageFragment4) owner;
                        final int value = ProductPageFragment4.initialIndex;
                        if (productPageFragment4.recentlyViewedDb.isFavourite(
                                productPageFragment4.product.getId())) {
                            productPageFragment4.recentlyViewedDb.removeFavourite(
                                    productPageFragment4.product.getId());
                            productPageFragment4.likeIcon.setImageResource(AppUtils.getHeartEmptyIcon());
                            productPageFragment4.favouriteHelper.setFavourite(false);
                        } else {
                            productPageFragment4.recentlyViewedDb.addFavourite(
                                    productPageFragment4.product);
                            productPageFragment4.likeIcon.setImageResource(AppUtils.getHeartLikedIcon());
                            productPageFragment4.favouriteHelper.setFavourite(true);
                        }
                        productPageFragment4.favouriteHelper.updateCounts(
                                productPageFragment4.recentlyViewedDb.getCartCount(),
                                productPageFragment4.recentlyViewedDb.getFavouritesCount());
                        ((MainActivity) productPageFragment4.mainCallbacks).updateBadgeCounts(
                                (productPageFragment4.recentlyViewedDb.getCartCount()),
                                (productPageFragment4.recentlyViewedDb.getFavouritesCount()));
                        break;
                    // Casts to ProductFragment2; a target of any other class fails here even if it
                    // has fields with the same names.
                    case 5:
                        final ProductFragment2 productPageFragment5 =
                                (ProductFragment2) owner;
                        final int flags = ProductFragment2.NONE_VALUE;
                        if (productPageFragment5.recentlyViewedDb.isFavourite(
                                productPageFragment5.product.getId())) {
                            productPageFragment5.recentlyViewedDb.removeFavourite(
                                    productPageFragment5.product.getId());
                            productPageFragment5.likeIcon.setImageResource(AppUtils.getHeartEmptyIcon());
                            productPageFragment5.favouriteHelper.setFavourite(false);
                        } else {
                            productPageFragment5.recentlyViewedDb.addFavourite(
                                    productPageFragment5.product);
                            productPageFragment5.likeIcon.setImageResource(AppUtils.getHeartLikedIcon());
                            productPageFragment5.favouriteHelper.setFavourite(true);
                        }
                        productPageFragment5.favouriteHelper.updateCounts(
                                productPageFragment5.recentlyViewedDb.getCartCount(),
                                productPageFragment5.recentlyViewedDb.getFavouritesCount());
                        ((MainActivity) productPageFragment5.mainCallbacks).updateBadgeCounts(
                                (productPageFragment5.recentlyViewedDb.getCartCount()),
                                (productPageFragment5.recentlyViewedDb.getFavouritesCount()));
                        break;
                }
                // Ends case 27; without it, control would fall into case 28 and also call
                // onBackClick after the toggle.
                break;
            case 28:
                binder.labelInfo.onBackClick();
                break;
            // A negative action, such as -1, also lands here.
            default:
                binder.labelInfo.onFavouritesClick();
                break;
        }
    }
}
