/*
 * Shows one of three checkout lists in a RecyclerView, chosen once by mode: saved addresses (0),
 * delivery option select boxes (1) or payment option fields (2). Every adapter callback switches
 * on mode first, and in mode 2 also on the field type, which getItemViewType maps to view types 1
 * to 3 that onCreateViewHolder and onBindViewHolder turn into matching holders. Items are untyped
 * and cast per mode, so the list must hold Address, CheckoutField or CheckoutField2 objects to
 * match. Holders read their data back through the adapter's items list, and replaceItems swaps its
 * contents in place.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import app.checkout.model.CheckoutField;
import app.checkout.model.CheckoutField2;
import app.checkout.model.SelectBoxValue;
import app.config.AppConfig;
import app.util.AppUtils2;
import app.util.ViewInflater;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.AddressListener2;

import java.util.Objects;


import java.util.ArrayList;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.PlatformType;
import nl.fentetia.app.model.gson.usermanagement.Address;

/**
 * Adapter working in one of three modes: 0 shows addresses, 1 shows delivery option
 * select boxes and 2 shows payment option fields.
 */
public final class CheckoutAdapter extends RecyclerView.Adapter {
    /**
     * Fixed for the adapter's life; every callback branches on it.
     */
    public final int mode;
    /**
     * Shared with holders, which read items by position; replaceItems refills this same list
     * rather than replacing it.
     */
    public final ArrayList items;
    /**
     * Set only by the address constructor; null for adapters created with just a mode.
     */
    public Object callback;

    /**
     * Address mode: the given list is stored as is, not copied.
     */
    public CheckoutAdapter(ArrayList items, AddressListener2 callback) {
        this.mode = 0;
        this.items = items;
        this.callback = callback;
    }

    /**
     * Starts with an empty list that replaceItems fills.
     */
    public CheckoutAdapter(int mode) {
        this.mode = mode;
        this.items = new ArrayList();
    }

    @Override
    public int getItemViewType(int position) {
        switch (mode) {
            case 2:
                // Example: an INPUT field gives 1, a DATE or SELECTBOX field gives 2 (both use the
                // select box layout), a CHECK field gives 3, and any other type gives -1.
                switch (((CheckoutField2) items.get(position)).getType()) {
                    case INPUT:
                        return 1;
                    case CHECK:
                        return 3;
                    case DATE:
                    case SELECTBOX:
                        return 2;
                    default:
                        return -1;
                }
            // Modes 0 and 1 use a single view type.
            default:
                return 0;
        }
    }

    @Override
    public int getItemCount() {
            // A null list, possible through the address constructor, shows as empty.
            return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are hashes of identifying fields, so items with the same fields get the same id and
        // an unchanged item keeps its id after replaceItems.
        switch (mode) {
            case 0:
                return Objects.hash(((Address) items.get(position)).getId());
            case 1: {
                CheckoutField field = (CheckoutField) items.get(position);
                return Objects.hash(field.getKey(), field.getType().type(), field.getName(), field.getLabel());
            }
            default: {
                CheckoutField2 field = (CheckoutField2) items.get(position);
                return Objects.hash(field.getKey(), field.getType().type(), field.getName(), field.getLabel());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0:
                return new AddressViewHolder2(this, ViewInflater.inflate(parent, R.layout.item_address, parent, false));
            case 1:
                return new OptionViewHolder3(this,
                        ViewInflater.inflate(parent, R.layout.item_delivery_option_selectbox, parent, false));
            default:
                // viewType comes from getItemViewType for mode 2 items: 1 is input, 2 is select
                // box or date, 3 is checkbox.
                switch (viewType) {
                    case 1:
                        return new OptionInputViewHolder(this,
                                ViewInflater.inflate(parent, R.layout.item_payment_option_input, parent, false));
                    case 2:
                        return new OptionViewHolder(this,
                                ViewInflater.inflate(parent, R.layout.item_payment_option_selectbox, parent, false));
                    case 3:
                        return new CheckboxOptionViewHolder(this,
                                ViewInflater.inflate(parent, R.layout.item_payment_option_check, parent, false));
                    default:
                        return null;
                }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0: {
                AddressViewHolder2 addressViewHolder = (AddressViewHolder2) holder;
                // Read through the holder's adapter, which is this adapter.
                Address address = (Address) addressViewHolder.adapter.items.get(position);
                // Layout depends on the platform type's ordinal: 0 shows a default-address label,
                // checkbox and phone; 1 titles the card as billing, delivery or plain address and
                // hides the phone and default controls; other ordinals set none of these views.
                switch (AppConfig.getShopType2().ordinal()) {
                    case 0:
                        String type;
                        // The checkbox mirrors isDefault, while the default-type container is
                        // hidden for the default address and shown for all others.
                        if (address.isDefault()) {
                            type = AppUtils2.getText(R.string.default_address);
                            addressViewHolder.defaultCheckbox.setChecked(true);
                            addressViewHolder.defaultTypeContainer.setVisibility(View.GONE);
                        } else {
                            type = AppUtils2.getText(R.string.address);
                            addressViewHolder.defaultCheckbox.setChecked(false);
                            addressViewHolder.defaultTypeContainer.setVisibility(View.VISIBLE);
                        }
                        addressViewHolder.addressTypeTitle.setText(type);
                        // Company name needs the config flag and a non-blank value; otherwise the
                        // view is hidden so a recycled holder does not keep an old name.
                        if (AppConfig.isAddCompanyNameToDeliveryAddress2() && address.getCompanyName() != null &&
                                !address.getCompanyName().trim().isEmpty()) {

                            addressViewHolder.companyName.setText(address.getCompanyName());
                            addressViewHolder.companyName.setVisibility(View.VISIBLE);
                        } else {
                            addressViewHolder.companyName.setVisibility(View.GONE);
                        }
                        addressViewHolder.phoneNumber.setVisibility(View.VISIBLE);
                        break;

                    case 1:
                        // Billing is checked before delivery, so an address flagged as both is
                        // titled as billing and shows no company name.
                        if (address.isBillingAddress()) {
                            addressViewHolder.addressTypeTitle.setText(AppUtils2.getText(R.string.billing_address));
                            addressViewHolder.companyName.setVisibility(View.GONE);
                        } else if (address.isDeliveryAddress()) {
                            addressViewHolder.addressTypeTitle.setText(AppUtils2.getText(R.string.delivery_address));

                            if (AppConfig.isAddCompanyNameToDeliveryAddress2() && address.getCompanyName() != null &&
                                    !address.getCompanyName().trim().isEmpty()) {

                                addressViewHolder.companyName.setText(address.getCompanyName());
                                addressViewHolder.companyName.setVisibility(View.VISIBLE);
                            } else {
                                addressViewHolder.companyName.setVisibility(View.GONE);
                            }
                        } else {
                            addressViewHolder.addressTypeTitle.setText(AppUtils2.getText(R.string.address));
                            addressViewHolder.companyName.setVisibility(View.GONE);
                        }
                        addressViewHolder.phoneNumber.setVisibility(View.GONE);
                        addressViewHolder.defaultTypeContainer.setVisibility(View.GONE);
                        break;

                    default:
                        break;
                }
                String fullName = address.getNameFormatted();
                addressViewHolder.fullName.setText(fullName);

                // Example: street Main, number 12 and extension B give Main 12 B; with no
                // extension the trailing space is left out.
                String append = address.getExtension() == null ? "" : " " + address.getExtension();
                String addressDetail = String.format("%s %s%s", address.getStreet(), address.getHouseNumber(), append);
                addressViewHolder.addressLine1.setText(addressDetail);

                String regionName = AppUtils2.findRegionNameByCode(address.getRegionCode());
                // The region name is appended only for Shopify shops and only when the region code
                // resolves; otherwise the line is just zip code and city.
                if (AppConfig.getShopType2() == PlatformType.SHOPIFY && regionName != null) {
                    addressViewHolder.addressLine2.setText(String.format("%s %s, %s", address.getZipCode(), address.getCity(), regionName));
                } else {
                    addressViewHolder.addressLine2.setText(String.format("%s %s", address.getZipCode(), address.getCity()));
                }

                String countryName = AppUtils2.getCountryName(address.getCountryCode());
                addressViewHolder.country.setText(countryName);

                addressViewHolder.phoneNumber.setText(address.getPhone());
                return;
            }
            case 1: {
                OptionViewHolder3 deliveryViewHolder = (OptionViewHolder3) holder;
                CheckoutField field = (CheckoutField) deliveryViewHolder.adapter.items.get(position);
                deliveryViewHolder.optionName.setText(field.getLabel());
                // The payload holds the id of the chosen select box value, and the label shows
                // that value's name.
                if (field.getPayload() != null) {
                    String payload = field.getPayload();
                    // Show the name of the select box value matching the selected id
                    String name = null;
                    if (field.getSelectBoxValues() != null) {
                        for (SelectBoxValue value : field.getSelectBoxValues()) {
                            if (value.getId().equals(payload)) {
                                name = value.getName();
                                break;
                            }
                        }
                    }
                    // If no value matches, or the value list is null, name stays null and the
                    // label is cleared.
                    deliveryViewHolder.optionLabel.setText(name);
                } else {
                    // With nothing chosen yet, the field's own name is shown.
                    deliveryViewHolder.optionLabel.setText(field.getName());
                }
                return;
            }
            default: {
                // Each payment holder binds itself through bindLabel; a view type of -1 binds
                // nothing.
                int viewType = getItemViewType(position);
                if (viewType == 1) {
                    ((OptionInputViewHolder) holder).bindLabel(position);
                } else if (viewType == 2) {
                    ((OptionViewHolder) holder).bindLabel(position);
                } else if (viewType == 3) {
                    ((CheckboxOptionViewHolder) holder).bindLabel(position);
                }
                return;
            }
        }
    }

    /**
     * Clears and refills the held list in place, then redraws everything; both the argument and
     * the adapter's own list must be non-null.
     */
    public final void replaceItems(ArrayList items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
