/*
 * Handles the two click targets of an address row: action 0 opens the edit screen for the clicked
 * address, and any other action makes the clicked row the adapter's single selected row. Both read
 * the row's position from the holder, and its data and selection state from the holder's
 * SelectionAdapter.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui2.AddressesPickerFragment;
import app.ui2.EditAddressFragment;
import app.ui2.OrderDetailsAction;
import app.listener.PickerListener;
import app.listener.SelectionListener;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.usermanagement.Address;
import nl.fentetia.app.model.gson.usermanagement.Customer;

public final class AddressClickListener implements View.OnClickListener {

    public final int action;
    public final AddressViewHolder holder;

    public AddressClickListener(final AddressViewHolder holder, final int action) {

        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {

        switch(action) {

            case 0:

                // Clicks are ignored while getAdapterPosition() reports NO_POSITION.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {

                    SelectionAdapter adapter = holder.adapter;
                    Address address = (Address) adapter.items.get(holder.getAdapterPosition());
                    // Collects every address other than the clicked one, compared by id ignoring
                    // case, so the edit screen gets the customer's remaining addresses.
                    ArrayList addressList = new ArrayList<>();

                    for (Address other : (ArrayList<Address>) adapter.items) {

                        if (!address.getId().equalsIgnoreCase(other.getId())) {
                            addressList.add(other);
                        }
                    }

                    SelectionListener selectionListener = (SelectionListener) adapter.listener;

                    if (addressList.isEmpty()) {
                        addressList = null;
                    }

                    // The adapter's listener must be an AddressesPickerFragment, and that
                    // fragment's listener must be a MainActivity; any other type makes these casts
                    // throw ClassCastException.
                    AddressesPickerFragment fragment = (AddressesPickerFragment) selectionListener;
                    PickerListener pickerListener = fragment.listener;
                    Customer customer = fragment.userData.getCustomer();
                    MainActivity activity = (MainActivity) pickerListener;

                    // The last argument is true exactly when at least one other address exists,
                    // because an empty list was replaced by null above.
                    activity.showFragment(EditAddressFragment.newInstance(customer, address, addressList,
                            OrderDetailsAction.NONE, addressList != null && !addressList.isEmpty()), null);
                }

                break;
            default:

                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {

                    int position = holder.getAdapterPosition();
                    SelectionAdapter adapter = holder.adapter;
                    int previousIndex = adapter.selectedPosition;

                    // Tapping the row that is already selected changes nothing. Otherwise both the
                    // old and the new row are redrawn: with row 2 selected, a tap on row 5 sets
                    // selectedPosition to 5 and rebinds rows 2 and 5.
                    if (position != previousIndex) {

                        adapter.selectedPosition = holder.getAdapterPosition();

                        if (previousIndex != RecyclerView.NO_POSITION) {
                            adapter.notifyItemChanged(previousIndex);
                        }

                        adapter.notifyItemChanged(adapter.selectedPosition);
                    }
                }

                break;
        }
    }
}
