package app.callback;

import java.util.ArrayList;

import app.model.ProductVariant;

/**
 * The product page behind an option list (VariantAdapter). The list calls it when a selection of
 * option values resolves to one variant, and when the selection changes (with the chosen option,
 * value, the selected value ids, the options and the values still available). onOptionsLoaded
 * takes a product's image, title and option lists when the page refreshes them.
 */
public interface OptionListener {
    void onVariantResolved(ProductVariant variant, boolean keepImages);

    void onSelectionChanged(ProductVariant variant, String optionName, String valueName, ArrayList selectedIds,
            ArrayList options, ArrayList availableOptions, boolean keepImages);

    void onOptionsLoaded(String name, String title, ArrayList first, ArrayList second, ArrayList third);
}
