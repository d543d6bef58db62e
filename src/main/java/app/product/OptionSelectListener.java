package app.product;

import android.content.Context;

import java.util.ArrayList;

import app.model.ProductOption;
import app.ui2.SpinnerItemsDialogFragment;
import callback.Listener;
import nl.fentetia.app.model.SelectableItem;

/**
 * The option dialog of ProductPageFragment: the picked value replaces the value the dialog was
 * opened with and becomes the page's selection; when every option then has a value the product
 * goes to the cart (or, for express checkout, to checkout), otherwise the dialog for the next option
 * opens. Clearing closes the dialog.
 */
public final class OptionSelectListener implements Listener {

    public final ProductPageFragment fragment;
    public final ArrayList<String> selectedValueIds;
    public final String previousValueId;
    public final boolean express;
    public final Context context;
    public final ProductOption option;
    public final SpinnerItemsDialogFragment dialog;

    public OptionSelectListener(ProductPageFragment fragment, ArrayList<String> selectedValueIds, String previousValueId, boolean express,
            Context context, ProductOption option, SpinnerItemsDialogFragment dialog) {
        this.fragment = fragment;
        this.selectedValueIds = selectedValueIds;
        this.previousValueId = previousValueId;
        this.express = express;
        this.context = context;
        this.option = option;
        this.dialog = dialog;
    }

    @Override
    public final void onItemSelected(SelectableItem selectableItem) {
        ArrayList<String> selection = new ArrayList<>(selectedValueIds);
        selection.remove(previousValueId);
        selection.add(selectableItem.getId());
        dialog.dismiss();
        fragment.applySelectedVariants(new ArrayList<>(selection));
        ButtonClickListener.addOrAskNextOption(fragment, context, selection, express);
    }

    @Override
    public final void onCleared() {
        dialog.dismiss();
    }
}
