/*
 * Shows a RecyclerView list of either delivery methods or payment methods, fixed by which
 * constructor runs, and tracks the one chosen row in selectedPosition. Each row gets one of two
 * layouts depending on whether its method carries options; binding paints the check icon from
 * selectedPosition and, for payments, loads the method icon with Glide. When an option changes,
 * the static handlers store it in the method's selected-options map, move the selection through
 * selectPosition and then send the result to the host fragment. The constructors, setItems,
 * selectPosition and clearSelection keep selectedPosition in step with the isSelected flags on the
 * model objects.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import app.host.DeliveryMethodListener;
import app.checkout.listener.PaymentCallbacks;
import app.checkout.model.CheckoutField;
import app.checkout.model.CheckoutField2;
import app.checkout.model.DeliveryMethod;
import app.checkout.model.PaymentMethod;
import app.checkout.model.SelectBoxValue;
import app.config.AppConfig;
import app.ui2.OrderDetailsFragment;
import app.ui2.PaymentDetailsFragment;
import app.ui2.SpinnerItemsDialogFragment;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.ViewInflater;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;

import nl.fentetia.R;
import nl.fentetia.app.model.SelectableItem;

/**
 * Unified adapter for both delivery and payment methods.
 * Uses an integer 'kind' to switch between the two.
 */
public final class MethodAdapter extends RecyclerView.Adapter {
    /**
     * 0 for delivery methods and 1 for payment methods. Every branch below casts items and
     * callback by this value, so it must match the constructor that set it.
     */
    public final int kind;
    /**
     * Used by showDeliveryOptionsDialog to add the option picker dialog.
     */
    public final FragmentManager fragmentManager;
    /**
     * Held by reference, not copied. setItems clears and refills this same list, so the list a
     * caller passed to the constructor changes along with it.
     */
    public final ArrayList items;
    /**
     * A DeliveryMethodListener or a PaymentCallbacks, depending on kind; the option handlers cast
     * it further to the concrete fragment they call.
     */
    public final Object callback;
    /**
     * Index of the chosen row, or -1 for none. The constructors and setItems take it from the
     * first item whose isSelected() is true.
     */
    public int selectedPosition;

    // Constructor for Delivery Methods
    public MethodAdapter(FragmentManager fragmentManager, ArrayList items, DeliveryMethodListener callback) {
        // Only the first flagged method becomes selectedPosition. If several are flagged, the
        // later ones keep their flag but are drawn unchecked, because binding compares the
        // position against selectedPosition.
        this.kind = 0;
        this.fragmentManager = fragmentManager;
        this.items = items;
        this.callback = callback;
        this.selectedPosition = -1;
        for (int i = 0; i < items.size(); i++) {
            if (((DeliveryMethod) items.get(i)).isSelected()) {
                selectedPosition = i;
                break;
            }
        }
    }

    // Constructor for Payment Methods
    public MethodAdapter(FragmentManager fragmentManager, ArrayList items, PaymentCallbacks callback) {
        // Same scan as the delivery constructor, reading PaymentMethod.isSelected(). With an empty
        // list the loop does not run and selectedPosition stays -1.
        this.kind = 1;
        this.fragmentManager = fragmentManager;
        this.items = items;
        this.callback = callback;
        this.selectedPosition = -1;
        for (int i = 0; i < items.size(); i++) {
            if (((PaymentMethod) items.get(i)).isSelected()) {
                selectedPosition = i;
                break;
            }
        }
    }

    /**
     * View type 0 gets the layout with an options list and 1 gets the plain layout. getItemViewType() only ever
     * returns these two values, so the null fallback is not reached.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each kind pairs a holder class with its layout. The options holders expose an inner
        // options adapter that onBindViewHolder refills.
        switch (kind) {
            case 0: // Delivery
                return viewType == 0 ? new DeliveryMethodViewHolder(this, ViewInflater.inflate(parent, R.layout.item_delivery_method_options, parent, false)) :
                        viewType == 1 ? new DeliveryMethodViewHolder2(this, ViewInflater.inflate(parent, R.layout.item_delivery_method_regular, parent, false)) : null;
            default: // Payment
                return viewType == 0 ? new PaymentMethodViewHolder(this, ViewInflater.inflate(parent, R.layout.item_payment_method_options, parent, false)) :
                        viewType == 1 ? new PaymentMethodViewHolder2(this, ViewInflater.inflate(parent, R.layout.item_payment_method_regular, parent, false)) : null;
        }
    }

    /**
     * Only payment rows load icons, so only they cancel the Glide request when a row is recycled.
     * This keeps a late image from landing in a holder that is already rebound to another method.
     */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (kind == 1) {
            if (holder instanceof PaymentMethodViewHolder) {
                PaymentMethodViewHolder h = (PaymentMethodViewHolder) holder;
                Glide.with(h.icon.getContext()).clear(h.icon);
            } else if (holder instanceof PaymentMethodViewHolder2) {
                PaymentMethodViewHolder2 h = (PaymentMethodViewHolder2) holder;
                Glide.with(h.icon.getContext()).clear(h.icon);
            }
        }
    }

    /**
     * Each branch reads the item through the holder's adapter field, which points back to this
     * adapter, and fills the holder type for getItemViewType(position). The cast holds because
     * onCreateViewHolder built that holder type for the same view type.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (kind) {
            case 0:
                int deliveryType = getItemViewType(position);
                if (deliveryType == 0) {
                    DeliveryMethodViewHolder delivery = (DeliveryMethodViewHolder) holder;
                    MethodAdapter adapter = delivery.adapter;
                    DeliveryMethod item = (DeliveryMethod) adapter.items.get(position);
                    int selected = adapter.selectedPosition;

                    // The chosen row gets the filled circle tinted with the configured main
                    // colour, and every other row gets the empty circle in the checkbox colour.
                    // Both branches set the image, tint and mode, so a recycled row never keeps
                    // its previous checked state.
                    ImageButton checkBox = delivery.checkedIcon;
                    if (position == selected) {
                        checkBox.setImageResource(AppUtils.getCircleCheckedIcon());
                        checkBox.setImageTintList(ColorStateList.valueOf(AppConfig.getMainColor(checkBox.getContext())));
                        checkBox.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
                    } else {
                        checkBox.setImageResource(AppUtils.getCircleEmptyIcon());
                        checkBox.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(checkBox.getContext(), R.color.checkboxNormal)));
                        checkBox.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
                    }

                    String name = item.getName();
                    delivery.titleText.setText(name);
                    final TextView descriptionText = delivery.subtitleText;
                    // A null or whitespace-only description hides the subtitle. VISIBLE is set
                    // again in the other branch because the view may be recycled from a row where
                    // it was hidden.
                    if (item.getDescription() == null || item.getDescription().trim().isEmpty()) {
                        descriptionText.setVisibility(View.GONE);
                    } else {
                        descriptionText.setText(item.getDescription());
                        descriptionText.setVisibility(View.VISIBLE);
                    }
                    // The price shown comes from getDeliveryCostsRespectVat(), formatted by
                    // DialogUtils.formatCurrency.
                    String price = DialogUtils.formatCurrency(item.getDeliveryCostsRespectVat());
                    delivery.priceText.setText(price);
                    // Only the options layout has a list of option rows, and it is refilled from
                    // this method's options on every bind.
                    delivery.optionsAdapter.replaceItems(item.getOptions());

                } else if (deliveryType == 1) {
                    DeliveryMethodViewHolder2 delivery2 = (DeliveryMethodViewHolder2) holder;
                    MethodAdapter adapter = delivery2.adapter;
                    DeliveryMethod item = (DeliveryMethod) adapter.items.get(position);
                    int selected = adapter.selectedPosition;

                    ImageButton checkBox = delivery2.checkedIcon;
                    if (position == selected) {
                        checkBox.setImageResource(AppUtils.getCircleCheckedIcon());
                        checkBox.setImageTintList(ColorStateList.valueOf(AppConfig.getMainColor(checkBox.getContext())));
                        checkBox.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
                    } else {
                        checkBox.setImageResource(AppUtils.getCircleEmptyIcon());
                        checkBox.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(checkBox.getContext(), R.color.checkboxNormal)));
                        checkBox.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
                    }

                    String name = item.getName();
                    delivery2.title.setText(name);
                    final TextView descriptionText = delivery2.subtitle;
                    if (item.getDescription() == null || item.getDescription().trim().isEmpty()) {
                        descriptionText.setVisibility(View.GONE);
                    } else {
                        descriptionText.setText(item.getDescription());
                        descriptionText.setVisibility(View.VISIBLE);
                    }
                    String price = DialogUtils.formatCurrency(item.getDeliveryCostsRespectVat());
                    delivery2.price.setText(price);
                }
                break;
            default:
                int type = getItemViewType(position);
                // Both payment layouts load icons with no transform, no animation and Glide's ALL
                // disk cache strategy, which caches both the fetched data and the decoded image.
                DiskCacheStrategy cacheStrategy = DiskCacheStrategy.ALL;
                if (type == 0) {
                    PaymentMethodViewHolder payment = (PaymentMethodViewHolder) holder;
                    MethodAdapter adapter = payment.adapter;
                    PaymentMethod item = (PaymentMethod) adapter.items.get(position);
                    int selected = adapter.selectedPosition;

                    ImageButton checkBox = payment.checkedIcon;
                    if (position == selected) {
                        checkBox.setImageResource(AppUtils.getCircleCheckedIcon());
                        checkBox.setImageTintList(ColorStateList.valueOf(AppConfig.getMainColor(checkBox.getContext())));
                        checkBox.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
                    } else {
                        checkBox.setImageResource(AppUtils.getCircleEmptyIcon());
                        checkBox.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(checkBox.getContext(), R.color.checkboxNormal)));
                        checkBox.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
                    }

                    String name = item.getName();
                    payment.titleLabel.setText(name);
                    // The option rows are replaced from this payment method's options on every
                    // bind.
                    payment.optionAdapter.replaceItems(item.getOptions());
                    ImageView icon2 = payment.icon;
                    // The load is tied to the icon view, and onViewRecycled clears it.
                    Glide.with(icon2.getContext()).load(item.getIcon())
                            .apply(((RequestOptions) ((RequestOptions) new RequestOptions().dontTransform()).dontAnimate()).diskCacheStrategy(cacheStrategy)).into(icon2);

                } else if (type == 1) {
                    PaymentMethodViewHolder2 payment2 = (PaymentMethodViewHolder2) holder;
                    MethodAdapter adapter = payment2.adapter;
                    PaymentMethod item = (PaymentMethod) adapter.items.get(position);
                    int selected = adapter.selectedPosition;

                    ImageButton checkBox = payment2.checkedIcon;
                    if (position == selected) {
                        checkBox.setImageResource(AppUtils.getCircleCheckedIcon());
                        checkBox.setImageTintList(ColorStateList.valueOf(AppConfig.getMainColor(checkBox.getContext())));
                        checkBox.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
                    } else {
                        checkBox.setImageResource(AppUtils.getCircleEmptyIcon());
                        checkBox.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(checkBox.getContext(), R.color.checkboxNormal)));
                        checkBox.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
                    }

                    String name = item.getName();
                    payment2.title.setText(name);
                    ImageView icon2 = payment2.icon;
                    Glide.with(icon2.getContext()).load(item.getIcon())
                            .apply(((RequestOptions) ((RequestOptions) new RequestOptions().dontTransform()).dontAnimate()).diskCacheStrategy(cacheStrategy)).into(icon2);
                }
                break;
        }
    }

    /**
     * The id hashes the delivery method id with the name, or the provider id with the method id.
     * Objects.hash gives an int, which is widened to long. For example, two payment methods with
     * the same provider id and method id get the same id.
     */
    @Override
    public final long getItemId(int position) {
        return kind == 0 ? Objects.hash(((DeliveryMethod) items.get(position)).getDeliveryMethodId(), ((DeliveryMethod) items.get(position)).getName()) : Objects.hash(((PaymentMethod) items.get(position)).getProviderId(), ((PaymentMethod) items.get(position)).getMethodId());
    }

    /**
     * 1 when a method has no options (null or empty) and 0 when it has some. onCreateViewHolder() picks the layout
     * from this value.
     */
    /**
     * The view type of the row at position (getItemViewType): 0 for a method with options to pick,
     * 1 for a plain one.
     */
    public final int getViewType(int position) {
        return getItemViewType(position);
    }

    @Override
    public final int getItemViewType(int position) {
        // Example: a delivery method whose getOptions() returns an empty list gives 1 and the
        // regular layout; a method with two options gives 0 and the options layout.
        if (kind == 0) {
            return ((DeliveryMethod) items.get(position)).getOptions() == null || ((DeliveryMethod) items.get(position)).getOptions().isEmpty() ? 1 : 0;
        } else {
            return ((PaymentMethod) items.get(position)).getOptions() == null || ((PaymentMethod) items.get(position)).getOptions().isEmpty() ? 1 : 0;
        }
    }

    /**
     * Both kinds count rows the same way, and a null list reports zero rows.
     */
    @Override
    public final int getItemCount() {
        if (kind == 0) {
            return items != null ? items.size() : 0;
        } else {
            return items != null ? items.size() : 0;
        }
    }

    /**
     * Unflags every method and drops its chosen options, leaving no selection. selectedPosition is
     * back to -1 before notifyDataSetChanged() runs.
     */
    public final void clearSelection() {
        // resetSelectedOptions() empties each method's chosen options. With selectedPosition at
        // -1, getSelectedOptionNames() then returns an empty array.
        if (kind == 0) {
            selectedPosition = -1;
            for (DeliveryMethod item : (ArrayList<DeliveryMethod>) items) {
                item.setSelected(false);
                item.resetSelectedOptions();
            }
        } else {
            selectedPosition = -1;
            for (PaymentMethod item : (ArrayList<PaymentMethod>) items) {
                item.setSelected(false);
                item.resetSelectedOptions();
            }
        }
        notifyDataSetChanged();
    }

    /** Undoes the chosen method, as clearSelection does (used when the server refused it). */
    public final void resetSelection() {
        clearSelection();
    }

    /**
     * Replaces the contents of the shared items list in place and recomputes selectedPosition from
     * the first flagged method in the new list. A null list leaves the adapter empty with no
     * selection. The whole list is redrawn because the row count and view types may change.
     */
    public final void setItems(ArrayList list) {
        selectedPosition = -1;
        // The scan below indexes list, not items. The whole list is then appended to the emptied
        // items, so index i in list is also index i in items.
        items.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (kind == 0 ? ((DeliveryMethod) list.get(i)).isSelected() : ((PaymentMethod) list.get(i)).isSelected()) {
                    selectedPosition = i;
                    break;
                }
            }
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Marks newPosition as chosen. Unless oldPosition is -1 or the same row, it also unflags the
     * old method and drops its option picks, and only the affected rows are redrawn. Example:
     * selectPosition(2, 0) flags item 0, clears item 2 and notifies rows 2 and 0. newPosition must
     * be a valid index, because setSelected(true) runs on it before any check.
     */
    public final void selectPosition(int oldPosition, int newPosition) {
        if (kind == 0) {
            selectedPosition = newPosition;
            ((DeliveryMethod) items.get(selectedPosition)).setSelected(true);
            // Skipping the case oldPosition == newPosition keeps the row's picked options when the
            // same method is selected again after one of its options changes.
            if (!(oldPosition == -1 || oldPosition == newPosition)) {
                ((DeliveryMethod) items.get(oldPosition)).setSelected(false);
                ((DeliveryMethod) items.get(oldPosition)).resetSelectedOptions();
                notifyItemChanged(oldPosition);
            }
            notifyItemChanged(newPosition);
        } else {
            selectedPosition = newPosition;
            ((PaymentMethod) items.get(selectedPosition)).setSelected(true);
            if (!(oldPosition == -1 || oldPosition == newPosition)) {
                ((PaymentMethod) items.get(oldPosition)).setSelected(false);
                ((PaymentMethod) items.get(oldPosition)).resetSelectedOptions();
                notifyItemChanged(oldPosition);
            }
            notifyItemChanged(newPosition);
        }
    }

    /**
     * Lists the options of the selected method that have no entry in its selected-options map, in
     * option order: names for delivery, labels for payment. With no selection the array is empty.
     * Example: payment options with keys a and b, where only a was picked, give just the label of
     * b. The selected method's getOptions() must be non-null for the loop.
     */
    public final String[] getSelectedOptionNames() {
        if (kind == 0) {
            ArrayList<String> distinctOptionNames = new ArrayList<>();
            DeliveryMethod deliveryMethod = getSelectedDelivery();
            if (deliveryMethod != null) {
                for (CheckoutField deliveryMethodOption : deliveryMethod.getOptions()) {
                    if (!deliveryMethod.getSelectedOptions().containsKey(deliveryMethodOption.getKey())) {
                        distinctOptionNames.add(deliveryMethodOption.getName());
                    }
                }
            }
            return distinctOptionNames.toArray(new String[0]);
        } else {
            ArrayList<String> distinctOptionNames = new ArrayList<>();
            PaymentMethod paymentMethod = getSelectedPayment();
            if (paymentMethod != null) {
                for (CheckoutField2 paymentMethodOption : paymentMethod.getOptions()) {
                    if (!paymentMethod.getSelectedOptions().containsKey(paymentMethodOption.getKey())) {
                        distinctOptionNames.add(paymentMethodOption.getLabel());
                    }
                }
            }
            return distinctOptionNames.toArray(new String[0]);
        }
    }

    /**
     * Returns the item at selectedPosition cast to DeliveryMethod, or null when nothing is
     * selected or the list is empty. It relies on selectedPosition being inside the list.
     */
    public final DeliveryMethod getSelectedDelivery() {
        if (selectedPosition == -1 || items == null || items.isEmpty()) {
            return null;
        }
        return (DeliveryMethod) items.get(selectedPosition);
    }

    /**
     * Payment counterpart of getSelectedDelivery, with the same null cases.
     */
    public final PaymentMethod getSelectedPayment() {
        if (selectedPosition == -1 || items == null || items.isEmpty()) {
            return null;
        }
        return (PaymentMethod) items.get(selectedPosition);
    }

    /**
     * Opens a picker only for the first option that still has no payload. Options that already
     * have a payload are skipped, and the break means at most one dialog is added per call. If
     * every option has a payload, nothing is shown.
     */
    public static void showDeliveryOptionsDialog(MethodAdapter adapter, DeliveryMethod deliveryMethod) {
        for (CheckoutField deliveryOption : deliveryMethod.getOptions()) {
            if (deliveryOption.getPayload() != null) continue;
            // The choices come from buildOptionChoices, with the current payload pre-marked, and
            // the dialog is titled with the option's label.
            SpinnerItemsDialogFragment dialogFragment = SpinnerItemsDialogFragment.newInstance(buildOptionChoices(deliveryOption), deliveryOption.getLabel(), false);
            // The pick is stored as the option's payload and this method is reselected; the
            // dialog opens again while an option of the method has no value yet.
            dialogFragment.listener = new OptionPickListener(deliveryOption, deliveryMethod, adapter, 10);
            FragmentManager manager = adapter.fragmentManager;
            FragmentTransaction transaction = manager.beginTransaction();
            // The dialog is tagged with its class's simple name.
            transaction.add(dialogFragment, SpinnerItemsDialogFragment.class.getSimpleName());
            // commitAllowingStateLoss lets the dialog be added even after the host's state was
            // saved, where commit() would throw. The dialog may then be missing after a restore.
            transaction.commitAllowingStateLoss();
            break;
        }
    }

    /**
     * Records the option's payload under its key when selected is true, or removes the key when it
     * is false. It then moves the selection to this method and passes the method id, the
     * all-options flag and the map to the order screen. The callback is cast to
     * OrderDetailsFragment, so it must be one, and the method must be in items so that indexOf
     * gives a real row.
     */
    public static void onDeliveryOptionChanged(MethodAdapter adapter, CheckoutField deliveryMethodOption, DeliveryMethod deliveryMethod, boolean selected) {
        if (selected) {
            deliveryMethod.getSelectedOptions().put(deliveryMethodOption.getKey(), deliveryMethodOption.getPayload());
        } else {
            deliveryMethod.getSelectedOptions().remove(deliveryMethodOption.getKey());
        }
        // Reading selectedPosition before calling selectPosition lets a previously chosen method
        // be unflagged and its picks dropped when the user switches methods.
        int oldPosition = adapter.selectedPosition;
        int newPosition = adapter.items.indexOf(deliveryMethod);
        adapter.selectPosition(oldPosition, newPosition);
        DeliveryMethodListener cb = (DeliveryMethodListener) adapter.callback;
        String deliveryMethodId = deliveryMethod.getDeliveryMethodId();
        boolean isAllOptionsSelected = deliveryMethod.isAllOptionsSelected();
        HashMap<String, String> selectedOptions = deliveryMethod.getSelectedOptions();
        ((OrderDetailsFragment) cb).requestDeliveryMethodUpdate(
                ((OrderDetailsFragment) cb).requireContext(), ((OrderDetailsFragment) cb).purchaseOrder.getPurchaseOrderId(),
                ((OrderDetailsFragment) cb).purchaseOrder.getPurchaseOrderIdentifier(), deliveryMethodId,
                isAllOptionsSelected, selectedOptions);
    }

    /**
     * Payment counterpart of onDeliveryOptionChanged. The method is found by the given row
     * position rather than by indexOf. The provider id, method id, all-options flag and map go to
     * submitPayment on the callback, which must be a PaymentDetailsFragment.
     */
    public static void onPaymentOptionChanged(MethodAdapter adapter, CheckoutField2 paymentMethodOption, int position, boolean selected) {
        PaymentMethod paymentMethod = (PaymentMethod) adapter.items.get(position);
        if (selected) {
            paymentMethod.getSelectedOptions().put(paymentMethodOption.getKey(), paymentMethodOption.getPayload());
        } else {
            paymentMethod.getSelectedOptions().remove(paymentMethodOption.getKey());
        }
        int oldPosition = adapter.selectedPosition;
        int newPosition = position;
        adapter.selectPosition(oldPosition, newPosition);
        PaymentCallbacks cb = (PaymentCallbacks) adapter.callback;
        String providerId = paymentMethod.getProviderId();
        String methodId = paymentMethod.getMethodId();
        boolean isAllOptionsSelected = paymentMethod.isAllOptionsSelected();
        HashMap<String, String> selectedOptions = paymentMethod.getSelectedOptions();
        ((PaymentDetailsFragment) cb).submitPayment(
                ((PaymentDetailsFragment) cb).requireContext(), ((PaymentDetailsFragment) cb).purchaseOrderId,
                ((PaymentDetailsFragment) cb).purchaseOrderIdentifier, providerId, methodId, isAllOptionsSelected,
                selectedOptions);
    }

    /**
     * Turns the option's select-box values into SelectableItems of id and name, and marks as
     * chosen the one whose id equals the option's current payload. An option with no values gives
     * an empty list. Example: values with ids x and y and payload y give two items, with only the
     * second flagged; a null payload flags none.
     */
    public static ArrayList buildOptionChoices(CheckoutField option) {
        ArrayList choices = new ArrayList<>();
        if (option.getSelectBoxValues() == null) {
            return choices;
        }
        for (SelectBoxValue value : option.getSelectBoxValues()) {
            choices.add(new SelectableItem(value.getId(), value.getName(), value.getId().equals(option.getPayload())));
        }
        return choices;
    }
}
