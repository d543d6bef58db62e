/*
 * Sets up one address row when it is created: it looks up the text views and the default checkbox,
 * sets the edit label and the checkbox text from string resources, and applies semi-bold to the
 * headings and regular weight to the body. Two AddressActionClickListener instances are attached,
 * action 0 on the edit label and action 1 on the checkbox, and both read the current row through
 * this holder's adapter position and its adapter field.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import static app.util.AppUtils2.getText;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.font.FontLoader;
import app.font.FontWeight;
import nl.fentetia.R;

public final class AddressViewHolder2 extends RecyclerView.ViewHolder {
    public final TextView addressTypeTitle;
    public final LinearLayout defaultTypeContainer;
    public final TextView companyName;
    public final TextView fullName;
    public final TextView addressLine1;
    public final TextView addressLine2;
    public final TextView country;
    public final TextView phoneNumber;
    public final CheckBox defaultCheckbox;
    /**
     * The click listeners reach the address list and the host callback through this adapter.
     */
    public final CheckoutAdapter adapter;

    public AddressViewHolder2(CheckoutAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        addressTypeTitle = itemView.findViewById(R.id.address_type_title);
        // Kept local because only its text, font and click listener are set here.
        final TextView editTitle = itemView.findViewById(R.id.edit_title);
        companyName = itemView.findViewById(R.id.company_name);
        fullName = itemView.findViewById(R.id.full_name);
        addressLine1 = itemView.findViewById(R.id.address_line_1);
        addressLine2 = itemView.findViewById(R.id.address_line_2);
        country = itemView.findViewById(R.id.country);
        phoneNumber = itemView.findViewById(R.id.phone_number);
        defaultTypeContainer = itemView.findViewById(R.id.default_type_container);
        defaultCheckbox = itemView.findViewById(R.id.default_checkbox);

        editTitle.setText(getText(R.string.edit));
        defaultCheckbox.setText(getText(R.string.default_address_checkbox_profile));

        addressTypeTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        editTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        companyName.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        fullName.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        addressLine1.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        addressLine2.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        country.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        phoneNumber.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        defaultCheckbox.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        // Action 0 opens the editor; the checkbox's action 1 falls to the listener's set-default
        // branch.
        editTitle.setOnClickListener(new AddressActionClickListener(
                this, 0));
        defaultCheckbox.setOnClickListener(new AddressActionClickListener(
                this, 1));
    }
}
