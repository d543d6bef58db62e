/*
 * Holds the views of one address row, sets their fonts once when the holder is created, and
 * connects the row to AddressClickListener. The edit label gets action 0, which opens the edit
 * screen, and the whole row gets action 1, which selects the row in the shared SelectionAdapter.
 * The adapter reference is kept so those listeners can reach the list items and the selected
 * position.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import app.util.ResourceUtils;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import nl.fentetia.R;
import app.font.FontLoader;
import app.font.FontWeight;

public final class AddressViewHolder extends RecyclerView.ViewHolder {

    public final SelectionAdapter adapter;
    public final ImageButton checkedIcon;
    public final TextView addressTypeTitle;
    public final TextView companyName;
    public final TextView fullName;
    public final TextView addressLine1;
    public final TextView addressLine2;
    public final TextView phoneNumber;
    public final TextView country;

    public AddressViewHolder(final SelectionAdapter adapter, final View itemView) {

        super(itemView);

        this.adapter = adapter;

        addressTypeTitle = itemView.findViewById(R.id.address_type_title);
        // The edit label is looked up here only to set its text, font and listener, so it is not
        // kept as a field.
        TextView editTitle = itemView.findViewById(R.id.edit_title);
        companyName = itemView.findViewById(R.id.company_name);
        fullName = itemView.findViewById(R.id.full_name);
        addressLine1 = itemView.findViewById(R.id.address_line_1);
        addressLine2 = itemView.findViewById(R.id.address_line_2);
        country = itemView.findViewById(R.id.country);
        phoneNumber = itemView.findViewById(R.id.phone_number);
        checkedIcon = itemView.findViewById(R.id.checked_icon);

        // The label text is loaded from resources each time a holder is built.
        editTitle.setText(ResourceUtils.getText(R.string.edit));

        addressTypeTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        editTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));

        companyName.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        fullName.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        addressLine1.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        addressLine2.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        country.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        phoneNumber.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        editTitle.setOnClickListener(new AddressClickListener(AddressViewHolder.this, 0));
        itemView.setOnClickListener(new AddressClickListener(AddressViewHolder.this, 1));
    }
}
