package app.ui.adapter;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import adapter.CartAdapter2;
import app.checkout.model.CheckoutField;
import app.checkout.model.CheckoutField2;
import app.checkout.model.DeliveryMethod;
import app.checkout.model.FieldType2;
import app.checkout.model.FilterOption;
import app.checkout.model.PaymentMethod;
import app.model.Category;
import app.model.Product2;
import app.ui2.CategoriesFragment;
import app.ui2.FilterBottomLevelFragment;
import app.ui2.FilterTopLevelFragment;
import app.ui2.OrderDetailsFragment;
import app.ui2.OrderDetailsFragment2;
import app.ui2.OrdersHistoryFragment;
import app.ui2.PaymentDetailsFragment;
import app.ui2.ProductsOverviewFragment;
import app.ui2.SpinnerItemsDialogFragment;
import callback.Listener;
import listener.CountrySelectListener;
import nl.fentetia.app.activity.FilterActivity;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.CategoryFilter;
import nl.fentetia.app.model.Filter;
import nl.fentetia.app.model.Filter2;
import nl.fentetia.app.model.SelectableItem;
import nl.fentetia.app.model.Menu;
import nl.fentetia.app.model.gson.startup.Country;
import nl.fentetia.app.model.gson.usermanagement.OrderSummary;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * One click listener for many kinds of rows (the taps that ItemClickListener does not take).
 * kind picks the branch, and the target must be the view holder type that branch expects:
 * 5, 6 and 7 category rows (CategoryHolder, CategoryViewHolder, ImageItemViewHolder), 8 a country
 * row, 9 and 10 a delivery method row (with and without options), 11 a delivery option of a
 * method, 12 a category filter row, 13 a regular filter row, 14 a brand row of a brand search, 15 a
 * filter of the filter screen's top level, 16 a side-menu row, 18 an order of the order history,
 * 19 and 20 a payment method row (with and without options), 21 a payment option check box, 22 a
 * payment option select box or date, and 23 to 29 the add-to-cart buttons of the product overview
 * rows.
 */
public final class RowClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public RowClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 5:
            case 6:
            case 7: {
                // A category row opens as its page's openCategory says: a lookbook's or brand's
                // products, a category's sub categories or its products.
                CategoryAdapter adapter = kind == 5 ? ((CategoryHolder) target).adapter
                        : kind == 6 ? ((CategoryViewHolder) target).adapter : ((ImageItemViewHolder) target).adapter;
                int position = ((androidx.recyclerview.widget.RecyclerView.ViewHolder) target).getAdapterPosition();
                if (position != -1) {
                    Category category = (Category) adapter.categories.get(position);
                    ((CategoriesFragment) adapter.listener).openCategory(category);
                }
                break;
            }
            case 8: {
                // The tapped country (of the filtered list) goes to the adapter's listener.
                CountryCodeViewHolder holder = (CountryCodeViewHolder) target;
                int position = holder.getAdapterPosition();
                if (position != -1) {
                    SelectionListAdapter adapter = holder.adapter;
                    Country country = (Country) ((java.util.ArrayList) adapter.filteredItems).get(position);
                    ((CountrySelectListener) adapter.listener).onCountrySelected(country);
                }
                break;
            }
            case 9:
            case 10: {
                // A delivery method row selects its method. While an option of the method has no
                // value the option picker opens; a complete method is sent to the order.
                MethodAdapter adapter = kind == 9 ? ((DeliveryMethodViewHolder) target).adapter : ((DeliveryMethodViewHolder2) target).adapter;
                int position = ((androidx.recyclerview.widget.RecyclerView.ViewHolder) target).getAdapterPosition();
                if (position != -1) {
                    DeliveryMethod method = (DeliveryMethod) adapter.items.get(position);
                    adapter.selectPosition(adapter.selectedPosition, position);
                    if (!method.isAllOptionsSelected()) {
                        MethodAdapter.showDeliveryOptionsDialog(adapter, method);
                    } else {
                        OrderDetailsFragment fragment = (OrderDetailsFragment) adapter.callback;
                        fragment.requestDeliveryMethodUpdate(fragment.requireContext(), fragment.purchaseOrder.getPurchaseOrderId(),
                                fragment.purchaseOrder.getPurchaseOrderIdentifier(), method.getDeliveryMethodId(),
                                true, method.getSelectedOptions());
                    }
                }
                break;
            }
            case 11: {
                // A delivery option opens the picker of its values; the pick is stored for the
                // method of the row that holds this option list.
                OptionViewHolder3 holder = (OptionViewHolder3) target;
                int position = holder.getAdapterPosition();
                DeliveryMethodViewHolder methodHolder = (DeliveryMethodViewHolder) holder.adapter.callback;
                int methodPosition = methodHolder.getAdapterPosition();
                if (position != -1 && methodPosition != -1) {
                    CheckoutField option = (CheckoutField) holder.adapter.items.get(position);
                    DeliveryMethod method = (DeliveryMethod) methodHolder.adapter.items.get(methodPosition);
                    SpinnerItemsDialogFragment dialog = SpinnerItemsDialogFragment.newInstance(MethodAdapter.buildOptionChoices(option), option.getLabel(), false);
                    dialog.listener = new OptionPickListener(option, method, methodHolder, 11);
                    FragmentManager manager = methodHolder.adapter.fragmentManager;
                    manager.beginTransaction().add(dialog, SpinnerItemsDialogFragment.class.getSimpleName()).commitAllowingStateLoss();
                }
                break;
            }
            case 12: {
                // Category filters are chosen one at a time: tapping the chosen one unchooses it,
                // tapping another moves the choice there.
                TitleViewHolder3 holder = (TitleViewHolder3) target;
                int position = holder.getAdapterPosition();
                if (position != -1) {
                    SelectionAdapter adapter = holder.adapter;
                    int last = adapter.selectedPosition;
                    if (last == position) {
                        ((CategoryFilter) adapter.items.get(position)).setSelected(false);
                        adapter.selectedPosition = -1;
                    } else {
                        if (last != -1) {
                            ((CategoryFilter) adapter.items.get(last)).setSelected(false);
                            adapter.notifyItemChanged(last);
                        }
                        ((CategoryFilter) adapter.items.get(position)).setSelected(true);
                        adapter.selectedPosition = position;
                    }
                    adapter.notifyItemChanged(position);
                }
                break;
            }
            case 13: {
                // Regular filter values are switched on and off one by one.
                TitleRowViewHolder holder = (TitleRowViewHolder) target;
                int position = holder.getAdapterPosition();
                if (position != -1) {
                    SelectionAdapter adapter = holder.adapter;
                    Filter2 filter = (Filter2) adapter.items.get(position);
                    filter.setSelected(!filter.isSelected());
                    adapter.notifyItemChanged(position);
                }
                break;
            }
            case 14: {
                // A brand search keeps one brand chosen, as the category filters do.
                FilterValueViewHolder holder = (FilterValueViewHolder) target;
                int position = holder.getAdapterPosition();
                if (position != -1) {
                    SelectionAdapter adapter = holder.adapter;
                    int last = adapter.selectedPosition;
                    if (last == position) {
                        ((Filter2) adapter.items.get(position)).setSelected(false);
                        adapter.selectedPosition = -1;
                    } else {
                        if (last != -1) {
                            ((Filter2) adapter.items.get(last)).setSelected(false);
                            adapter.notifyItemChanged(last);
                        }
                        ((Filter2) adapter.items.get(position)).setSelected(true);
                        adapter.selectedPosition = position;
                    }
                    adapter.notifyItemChanged(position);
                }
                break;
            }
            case 15: {
                // A filter of the top level opens its values on the bottom level.
                SelectedItemsViewHolder holder = (SelectedItemsViewHolder) target;
                int position = holder.getAdapterPosition();
                if (position != -1) {
                    Filter filter = (Filter) holder.adapter.items.get(position);
                    ArrayList subFilters = filter instanceof CategoryFilter ? ((CategoryFilter) filter).getSubFilters() : ((Filter2) filter).getSubFilters();
                    FilterTopLevelFragment fragment = (FilterTopLevelFragment) holder.adapter.listener;
                    ((FilterActivity) fragment.listener).showFragment(FilterBottomLevelFragment.newInstance(filter.getName(), filter.getFilterType(), subFilters));
                }
                break;
            }
            case 16: {
                // A side-menu row goes to the drawer's listener.
                MenuItemHolder holder = (MenuItemHolder) target;
                int position = holder.getAdapterPosition();
                if (position != -1) {
                    DrawerAdapter adapter = holder.listener;
                    adapter.listener.onMenuItemClicked((Menu) adapter.items.get(position));
                }
                break;
            }
            case 18: {
                // An order of the history opens its details, found by the order's id.
                OrderViewHolder holder = (OrderViewHolder) target;
                int position = holder.getAdapterPosition();
                if (position != -1) {
                    OrderSummary order = (OrderSummary) holder.adapter.items.get(position);
                    OrdersHistoryFragment fragment = (OrdersHistoryFragment) holder.adapter.listener;
                    Fragment details = new OrderDetailsFragment2();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", order.getId());
                    details.setArguments(bundle);
                    ((MainActivity) fragment.listener).replaceFragment(details, null);
                }
                break;
            }
            case 19:
            case 20: {
                // A payment method row selects its method; a method whose options all have values
                // is sent to the order at once.
                MethodAdapter adapter = kind == 19 ? ((PaymentMethodViewHolder) target).adapter : ((PaymentMethodViewHolder2) target).adapter;
                int position = ((androidx.recyclerview.widget.RecyclerView.ViewHolder) target).getAdapterPosition();
                if (position != -1) {
                    PaymentMethod method = (PaymentMethod) adapter.items.get(position);
                    adapter.selectPosition(adapter.selectedPosition, position);
                    if (method.isAllOptionsSelected()) {
                        PaymentDetailsFragment fragment = (PaymentDetailsFragment) adapter.callback;
                        fragment.submitPayment(fragment.requireContext(), fragment.purchaseOrderId, fragment.purchaseOrderIdentifier,
                                method.getProviderId(), method.getMethodId(), true, method.getSelectedOptions());
                    }
                }
                break;
            }
            case 21: {
                // A checked box stores "1" as the option's payload, an unchecked one none.
                CheckboxOptionViewHolder holder = (CheckboxOptionViewHolder) target;
                int position = holder.getAdapterPosition();
                PaymentMethodViewHolder methodHolder = (PaymentMethodViewHolder) holder.checkoutAdapter.callback;
                if (position != -1) {
                    CheckoutField2 option = (CheckoutField2) holder.checkoutAdapter.items.get(position);
                    boolean checked = holder.checkBox.isChecked();
                    option.setPayload(checked ? "1" : null);
                    MethodAdapter.onPaymentOptionChanged(methodHolder.adapter, option, methodHolder.getAdapterPosition(), checked);
                }
                break;
            }
            case 22: {
                // A select box opens the picker of its values, a date field a date picker; the
                // choice becomes the option's payload.
                OptionViewHolder holder = (OptionViewHolder) target;
                int position = holder.getAdapterPosition();
                PaymentMethodViewHolder methodHolder = (PaymentMethodViewHolder) holder.adapter4.callback;
                if (position != -1) {
                    CheckoutField2 option = (CheckoutField2) holder.adapter4.items.get(position);
                    MethodAdapter methodAdapter = methodHolder.adapter;
                    if (option.getType() == FieldType2.DATE) {
                        Calendar calendar = Calendar.getInstance();
                        new DatePickerDialog(view.getContext(), (picker, year, month, day) -> {
                            option.setPayload(String.format(Locale.ROOT, "%04d-%02d-%02d", year, month + 1, day));
                            MethodAdapter.onPaymentOptionChanged(methodAdapter, option, methodHolder.getAdapterPosition(), true);
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                    } else {
                        ArrayList choices = new ArrayList();
                        if (option.getSelectBoxValues() != null) {
                            for (FilterOption value : option.getSelectBoxValues()) {
                                choices.add(new SelectableItem(value.getId(), value.getName(), value.getId().equals(option.getPayload())));
                            }
                        }
                        SpinnerItemsDialogFragment dialog = SpinnerItemsDialogFragment.newInstance(choices, option.getLabel(), false);
                        dialog.listener = new Listener() {
                            @Override
                            public void onItemSelected(SelectableItem selectableItem) {
                                option.setPayload(selectableItem.getId());
                                MethodAdapter.onPaymentOptionChanged(methodAdapter, option, methodHolder.getAdapterPosition(), true);
                            }

                            @Override
                            public void onCleared() {
                                option.setPayload(null);
                                MethodAdapter.onPaymentOptionChanged(methodAdapter, option, methodHolder.getAdapterPosition(), false);
                            }
                        };
                        methodAdapter.fragmentManager.beginTransaction().add(dialog, SpinnerItemsDialogFragment.class.getSimpleName()).commitAllowingStateLoss();
                    }
                }
                break;
            }
            default: {
                // 23 to 29: add to cart from a product overview row. As in ItemClickListener, a
                // product is added only when no add is in flight and either lookbook mode is on
                // or the product has variants with stock or backorder allowed.
                ProductViewHolder8 holder = (ProductViewHolder8) target;
                int position = holder.getAdapterPosition();
                if (position != -1) {
                    CartAdapter2 adapter = holder.productAdapter;
                    Product2 product = (Product2) adapter.items.get(position);
                    if (adapter.lastId == -1L && (adapter.showLookbook || product.getAllVariants() != null
                            && (product.getAllVariants().getTotalStock() > 0 || product.getAllVariants().isBackorder()))) {
                        ((ProductsOverviewFragment) adapter.callbacks).addToCart(product, true);
                    }
                }
                break;
            }
        }
    }
}
