/*
 * Fills an option row's label from the CheckoutField2 at an adapter position: date fields show
 * their payload unchanged, other fields map the payload to a select-box option name, and fields
 * without a payload show their name. Typeface and click listener are set once at construction, so
 * each rebind only changes text.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import app.checkout.model.CheckoutField2;
import app.checkout.model.FieldType2;
import app.checkout.model.FilterOption;
import nl.fentetia.R;
import app.font.FontLoader;
import app.font.FontWeight;

public final class OptionViewHolder extends OptionViewHolder2 {
    public static final int DEFAULT_KIND = 0;
    public final CheckoutAdapter adapter4;
    public final TextView label;

    public OptionViewHolder(CheckoutAdapter adapter, View view) {
        super(adapter, view);
        this.adapter4 = adapter;
        this.label = view.findViewById(R.id.option_label);
        Typeface regularTypeface = FontLoader.getTypeface(FontWeight.REGULAR);
        this.label.setTypeface(regularTypeface);
        this.label.setOnClickListener(new RowClickListener(22, this));
    }

    @Override
    public final void bindLabel(int position) {
        super.bindLabel(position);
        // Expects the adapter's item at this position to be a CheckoutField2; anything else throws
        // ClassCastException.
        CheckoutField2 checkoutField = (CheckoutField2) adapter4.items.get(position);
        if (checkoutField.getPayload() != null) {
            if (checkoutField.getType() == FieldType2.DATE) {
                label.setText(checkoutField.getPayload());
            } else {
                label.setText(getLabelByKey(checkoutField.getPayload(), checkoutField.getSelectBoxValues()));
            }
        } else {
            label.setText(checkoutField.getName());
        }
    }

    /**
     * Scans options in order and returns the name of the first one whose id equals key; a null
     * list or no match yields null.
     */
    private String getLabelByKey(String key, List<FilterOption> options) {
        if (options != null) {
            for (FilterOption option : options) {
                if (option.getId().equals(key)) {
                    return option.getName();
                }
            }
        }
        return null;
    }
}
