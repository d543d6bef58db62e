/*
 * Handles the two click actions on a saved-address row: action 0 opens an address editor for the
 * tapped address, and any other action makes the tapped address the customer's default by sending
 * the whole address list to the account-update API. Both paths read the row's address at the
 * holder's adapter position, collect the customer's other addresses by id, and reach the hosting
 * profile screen by casting the adapter's callback. The network path shows a loading state and
 * then hands the response to AccountRequestCallback.
 */
package app.ui.adapter;

import static app.util.AppUtils2.getText;

import android.content.Context;
import android.view.View;


import app.helper.ActivityUiHelper;
import app.listener.AddressListener2;
import app.listener.NavigationCallbacks;
import app.util.AppUtils;
import app.util.ShopUtils;
import app.ui2.AccountRequestCallback;
import app.ui2.AddressJson2;
import app.ui2.OrderDetailsAction;
import app.ui2.EditAddressFragment;
import app.ui2.ProfileFragment;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.usermanagement.Address;
import nl.fentetia.app.model.gson.usermanagement.Customer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Dispatches on action: 0 runs the edit branch, and every other value runs the set-default branch.
 */
public final class AddressActionClickListener implements View.OnClickListener { public final void onClick(View view) {
		switch (action) {
			case 0: {
				// A position of -1 means the row is no longer bound, so the click is dropped
				// rather than indexing the list with -1.
				if (holder.getAdapterPosition() != -1) {
					final CheckoutAdapter adapter = holder.adapter;
					final Address address = (Address) adapter.items.get(holder.getAdapterPosition());
					ArrayList<Address> addresses = new ArrayList<>();
					// Keeps every address whose id differs from the tapped one, ignoring case;
					// with items [A, B, C] and B tapped, this yields [A, C].
					for (Address otherAddress : (ArrayList<Address>) adapter.items) {
						if (!address.getId().equalsIgnoreCase(otherAddress.getId())) {
							addresses.add(otherAddress);
						}
					}
					final AddressListener2 listener = (AddressListener2) adapter.callback;
					// An empty list is passed on as null, so the editor gets null when the tapped
					// address is the customer's only one.
					if (addresses.isEmpty()) addresses = null;
					{
						// The adapter callback must be a ProfileFragment and its callbacks a
						// MainActivity; any other host throws ClassCastException here.
						final ProfileFragment fragment = (ProfileFragment) listener;
						final NavigationCallbacks callbacks = fragment.callbacks;
						final Customer customer = fragment.userData.getCustomer();
						((MainActivity) callbacks).showFragment(
								EditAddressFragment.newInstance(customer, address, addresses, OrderDetailsAction.NONE, true), null);
					}
				}
				break;
			}
			default: {
				if (holder.getAdapterPosition() != -1) {
					final CheckoutAdapter adapter = holder.adapter;
					final Address address = (Address) adapter.items.get(holder.getAdapterPosition());
					// Tapping the checkbox of the address that is already the default does
					// nothing.
					if (!address.isDefault()) {
						ArrayList<Address> addresses = new ArrayList<>();
						for (Address otherAddress : (ArrayList<Address>) adapter.items) {
							if (!address.getId().equalsIgnoreCase(otherAddress.getId())) {
								addresses.add(otherAddress);
							}
						}
						final AddressListener2 listener = (AddressListener2) adapter.callback;
						if (addresses.isEmpty()) addresses = null;
						{
							final ProfileFragment fragment = (ProfileFragment) listener;
							final Context context = fragment.getContext();
							final String customerId = fragment.customerId;
							final String customerIdentifier = fragment.customerIdentifier;
							final Customer customer = fragment.userData.getCustomer();
							// With no network a snackbar is shown, and the break leaves the switch
							// before any loading state or request starts.
							if (!ApptonizeApplication.instance.isNetworkAvailable()) {
								fragment.snackbar = AppUtils.makeSnackbar(
										fragment.coordinatorLayout, getText(R.string.snackbar_no_connection), -1);
								fragment.snackbar.showSnackbar();
								break;
							}
							final String message = getText(R.string.updating_personal_details);
							fragment.showLoading(message);
							// The selected address is sent first as the default one
							final JSONObject object = new JSONObject();
							try {
								object.put("customerid", customerId);
								object.put("customeridentifier", customerIdentifier);
								object.put("firstname", customer.getFirstName());
								object.put("lastname", customer.getLastName());
								object.put("email", customer.getEmail());
								final JSONArray array = new JSONArray();
								// The tapped address always goes first, built with 0, and the
								// others follow in adapter order, each built with 1; tapping B in
								// [A, B, C] sends [B, A, C].
								array.put(new AddressJson2(address, 0));
								if (addresses != null && !addresses.isEmpty()) {
									for (final Address otherAddress : addresses) {
										array.put(new AddressJson2(otherAddress, 1));
									}
								}
								object.put("addresses", array);
							} catch (final JSONException ex) {
								ActivityUiHelper.logException(ex);
							}
							final String jsonData = object.toString();
							final RequestBody body = RequestBody.create(
									MediaType.parse("application/json; charset=utf-8"),
									jsonData
							);
							// The call is stored on the fragment as addressCall, and its result
							// goes to AccountRequestCallback created with code 1.
							fragment.addressCall = ShopUtils.createApi(0, false).updateAccount(body);
							fragment.addressCall.enqueue(new AccountRequestCallback(fragment, context, 1));
						}
					}
				}
				break;
			}
		}
	}

	public final AddressViewHolder2 holder;
	public final int action;

	/**
	 * Each listener is fixed to one holder and one action; AddressViewHolder2 creates one for each
	 * of its two clickable views.
	 */
	public AddressActionClickListener(AddressViewHolder2 holder, int action) {
		this.action = action;
		this.holder = holder;
	}
}
