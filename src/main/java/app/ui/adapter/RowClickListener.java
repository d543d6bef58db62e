package app.ui.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import adapter.CartAdapter2;
import app.model.Category;
import app.model.Product2;
import app.ui2.CategoriesFragment;
import app.ui2.OrderDetailsFragment2;
import app.ui2.OrdersHistoryFragment;
import app.ui2.ProductsOverviewFragment;
import listener.CountrySelectListener;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.CategoryFilter;
import nl.fentetia.app.model.Filter2;
import nl.fentetia.app.model.Menu;
import nl.fentetia.app.model.gson.startup.Country;
import nl.fentetia.app.model.gson.usermanagement.OrderSummary;

/**
 * One click listener for many kinds of rows (the taps that ItemClickListener does not take).
 * kind picks the branch, and the target must be the view holder type that branch expects:
 * 5, 6 and 7 category rows (CategoryHolder, CategoryViewHolder, ImageItemViewHolder), 8 a country
 * row, 12 a category filter row, 13 a regular filter row, 14 a brand row of a brand search, 16 a
 * side-menu row, 18 an order of the order history, and 23 to 29 the add-to-cart buttons of the
 * product overview rows.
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
                // A category row opens that category's product overview.
                CategoryAdapter adapter = kind == 5 ? ((CategoryHolder) target).adapter
                        : kind == 6 ? ((CategoryViewHolder) target).adapter : ((ImageItemViewHolder) target).adapter;
                int position = ((androidx.recyclerview.widget.RecyclerView.ViewHolder) target).getAdapterPosition();
                if (position != -1) {
                    Category category = (Category) adapter.categories.get(position);
                    ((MainActivity) ((CategoriesFragment) adapter.listener).host).openCategory(category);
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
