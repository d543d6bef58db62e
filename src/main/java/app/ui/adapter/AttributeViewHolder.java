/*
 * Holds one attribute row of a SpecificationAdapter list: it looks up a name label and a value
 * label once and gives them regular and semi-bold faces, so the value stands out; it sets no text
 * itself.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.font.FontLoader;
import app.font.FontWeight;
import nl.fentetia.R;

public final class AttributeViewHolder extends RecyclerView.ViewHolder {

    public final SpecificationAdapter adapter;
    public final TextView nameTitle;
    public final TextView valueTitle;

    public AttributeViewHolder(SpecificationAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        nameTitle = itemView.findViewById(R.id.name_title);
        valueTitle = itemView.findViewById(R.id.value_title);

        nameTitle.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        valueTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
    }
    
}
