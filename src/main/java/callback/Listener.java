package callback;

import nl.fentetia.app.model.SelectableItem;

/**
 * Listener of a SpinnerItemsDialogFragment: told the item the user picked, or that the choice was
 * cleared.
 */
public interface Listener {

    void onItemSelected(SelectableItem selectableItem);

    void onCleared();
}
