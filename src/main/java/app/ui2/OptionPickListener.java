package app.ui2;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.model.Product2;
import app.util.ShopUtils;
import details.ProductDetails;
import nl.fentetia.app.model.SelectableItem;

/**
 * The options dialog of adding a product with options to the cart from a list, chosen by type:
 * 6 the recently purchased tab, 7 the wishlist. A picked value replaces
 * the value the dialog was opened with; when every option then has a value the matching variant
 * goes into the cart, otherwise the dialog for the next option opens. Clearing closes the dialog.
 */
public final class OptionPickListener extends OptionDialogListener {

    public final Fragment fragment;
    public final ProductDetails productDetails;
    public final Product2 product;
    public final int type;

    public OptionPickListener(Fragment fragment, ArrayList selectedValueIds, String previousValueId, ProductDetails productDetails,
            Product2 product, SpinnerItemsDialogFragment dialog, int type) {
        super(selectedValueIds, previousValueId, dialog);
        this.fragment = fragment;
        this.productDetails = productDetails;
        this.product = product;
        this.type = type;
    }

    @Override
    public final void onItemSelected(SelectableItem selectableItem) {
        ArrayList<String> selection = pickedSelection(selectableItem);
        boolean complete = ShopUtils.allGroupsMatched(productDetails.getOptions(), selection);
        switch (type) {
            case 6:
                if (complete) {
                    RecentlyPurchasedFragment.addItemToCart((RecentlyPurchasedFragment) fragment, product, productDetails, selection);
                } else {
                    RecentlyPurchasedFragment.showOptionPicker((RecentlyPurchasedFragment) fragment, product, productDetails, selection);
                }
                break;
            default:
                if (complete) {
                    WishlistFragment.addItemToCart((WishlistFragment) fragment, product, productDetails, selection);
                } else {
                    WishlistFragment.showVariantPicker((WishlistFragment) fragment, product, productDetails, selection);
                }
                break;
        }
    }
}
