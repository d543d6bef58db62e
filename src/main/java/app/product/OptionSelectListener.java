package app.product;

import android.content.Context;

import java.util.ArrayList;

import app.model.ProductOption;
import app.ui2.SpinnerItemsDialogFragment;
import app.ui2.OptionDialogListener;
import nl.fentetia.app.model.SelectableItem;

/**
 * The option dialog of ProductPageFragment: the picked value replaces the value the dialog was
 * opened with and becomes the page's selection; when every option then has a value the product
 * goes to the cart (or, for express checkout, to checkout), otherwise the dialog for the next option
 * opens. Clearing closes the dialog.
 */
public final class OptionSelectListener extends OptionDialogListener {

    public final ProductPageFragment fragment;
    public final boolean express;
    public final Context context;
    public final ProductOption option;

    public OptionSelectListener(ProductPageFragment fragment, ArrayList<String> selectedValueIds, String previousValueId, boolean express,
            Context context, ProductOption option, SpinnerItemsDialogFragment dialog) {
        super(selectedValueIds, previousValueId, dialog);
        this.fragment = fragment;
        this.express = express;
        this.context = context;
        this.option = option;
    }

    @Override
    public final void onItemSelected(SelectableItem selectableItem) {
        ArrayList<String> selection = pickedSelection(selectableItem);
        fragment.applySelectedVariants(new ArrayList<>(selection));
        ButtonClickListener.addOrAskNextOption(fragment, context, selection, express);
    }
}
