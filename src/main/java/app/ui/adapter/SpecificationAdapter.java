/*
 * Shows a product's specifications as name and value rows, all using one AttributeViewHolder
 * layout. A null list counts as empty, and each row's id is derived from its name and value, not
 * from its position.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ProductSpecification;
import app.util.ViewInflater;

import java.util.Objects;

import java.util.ArrayList;

import nl.fentetia.R;

public final class SpecificationAdapter extends RecyclerView.Adapter {
    public final ArrayList specifications;

    public SpecificationAdapter(final ArrayList specifications) {
        this.specifications = specifications;
    }

    @Override
    public final int getItemCount() {
        final ArrayList specifications = this.specifications;
        int size;
        if (specifications == null) {
            size = 0;
        }
        else {
            size = specifications.size();
        }
        return size;
    }

    @Override
    public final long getItemId(final int i) {
        // Objects.hash over name and value gives the same id to two specifications with the same
        // pair, and it accepts null for either field.
        final Object[] values = { ((ProductSpecification) this.specifications.get(i)).getName(), ((ProductSpecification) this.specifications.get(i)).getValue() };
        return Objects.hash(values);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder recyclerHolder, final int position) {
        final AttributeViewHolder attributeViewHolder = (AttributeViewHolder) recyclerHolder;
        // The list is read through the holder's adapter, which is this adapter because
        // onCreateViewHolder() passes this.
        final ProductSpecification productSpecification = (ProductSpecification) attributeViewHolder.adapter.specifications.get(position);
        final String name = productSpecification.getName();
        attributeViewHolder.nameTitle.setText((CharSequence) name);
        attributeViewHolder.valueTitle.setText((CharSequence) productSpecification.getValue());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup recyclerView, final int viewType) {
        // There is only one view type, so every row inflates item_specification.
        return new AttributeViewHolder(this, ViewInflater.inflate(recyclerView, R.layout.item_specification, recyclerView, false));
    }
}
