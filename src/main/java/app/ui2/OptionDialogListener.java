package app.ui2;

import java.util.ArrayList;

import callback.Listener;
import nl.fentetia.app.model.SelectableItem;

/**
 * A listener of an option's value dialog (SpinnerItemsDialogFragment) opened with the option's
 * previous value among the chosen ones: a picked value takes that one's place (pickedSelection);
 * clearing closes the dialog.
 */
public abstract class OptionDialogListener implements Listener {

    public final ArrayList<String> selectedValueIds;
    public final String previousValueId;
    public final SpinnerItemsDialogFragment dialog;

    protected OptionDialogListener(ArrayList<String> selectedValueIds, String previousValueId, SpinnerItemsDialogFragment dialog) {
        this.selectedValueIds = selectedValueIds;
        this.previousValueId = previousValueId;
        this.dialog = dialog;
    }

    /** Closes the dialog; the chosen values with the picked one in place of the previous one. */
    protected final ArrayList<String> pickedSelection(SelectableItem picked) {
        ArrayList<String> selection = new ArrayList<>(selectedValueIds);
        selection.remove(previousValueId);
        selection.add(picked.getId());
        dialog.dismiss();
        return selection;
    }

    @Override
    public final void onCleared() {
        dialog.dismiss();
    }
}
