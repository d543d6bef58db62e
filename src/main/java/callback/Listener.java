package callback;

import nl.fentetia.app.model.SelectableItem;

/**
 * Listener of a SpinnerItemsDialogFragment: told the item the user picked, or that the choice was
 * cleared.
 */
public interface Listener {

    void onItemSelected(SelectableItem selectableItem);

    void onCleared();

    /** The dialog's reset button: the choice is cleared. */
    default void onConfirm() {
        onCleared();
    }
}
