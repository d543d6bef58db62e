package app.ui2;

import java.util.ArrayList;
import java.util.Collections;

import app.model.Product2;
import app.util.ShopUtils;
import callback.Listener;
import details.ProductDetails;
import nl.fentetia.app.model.SelectableItem;

/**
 * The option picker of a product list row (ProductsOverviewFragment.showOptionsDialog): a picked value
 * replaces the option's previous one; once every option group has a value the matching variant goes to
 * the cart, otherwise the picker opens for the next option. Clearing drops the selection and closes
 * the picker.
 */
public final class OverviewOptionListener implements Listener {

    public final ProductsOverviewFragment fragment;
    public final ArrayList<String> selectedIds;
    public final String optionId;
    public final ProductDetails details;
    public final Product2 product;
    public final SpinnerItemsDialogFragment dialog;

    public OverviewOptionListener(ProductsOverviewFragment fragment, ArrayList<String> selectedIds, String optionId,
                                  ProductDetails details, Product2 product, SpinnerItemsDialogFragment dialog) {
        this.fragment = fragment;
        this.selectedIds = selectedIds;
        this.optionId = optionId;
        this.details = details;
        this.product = product;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(SelectableItem selectableItem) {
        ArrayList<String> selection = new ArrayList<>(selectedIds);
        selection.remove(optionId);
        selection.add(selectableItem.getId());
        Collections.sort(selection);
        Collections.sort(selectedIds);
        if (!selection.equals(selectedIds)) {
            selectedIds.clear();
            selectedIds.addAll(selection);
            if (ShopUtils.allGroupsMatched(details.getOptions(), selectedIds)) {
                ProductsOverviewFragment.addProductWithVariant(fragment, product, details, selectedIds);
            } else {
                ProductsOverviewFragment.showOptionsDialog(fragment, product, details, selectedIds);
            }
        }
    }

    @Override
    public void onCleared() {
        selectedIds.clear();
        dialog.closeDialog();
    }
}
