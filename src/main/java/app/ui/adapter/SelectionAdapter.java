/*
 * Drives a RecyclerView list in one of five modes, fixed by the constructor used: addresses,
 * filters, categories, sort options or variant choices. Each constructor stores the list and the
 * listener and scans the items for the starting selectedPosition. getItemViewType(),
 * onCreateViewHolder() and onBindViewHolder() then switch on mode, so each row gets the holder and
 * binding meant for its item class. Only filter mode has several view types, and its
 * regular-filter rows build their labels from countAdditionalProducts() and
 * hasSelectedRegularFilter(), which scan the whole list on every call. The listener is only stored
 * in this class; holders reach the adapter through their own adapter field.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import app.config.AppConfig;
import app.enumswitch.GuestPreferences;
import app.model.Category;
import app.ui.listener.AddressSelectListener;
import app.contracts.SortByListener;
import app.ui.listener.SpinnerListener;
import app.ui2.ShortLinkCreator;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.DialogUtils;
import app.util.UriUtils;
import app.util.ViewInflater;
import app.util2.AppDataStore;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import java.util.ArrayList;
import java.util.HashSet;

import nl.fentetia.R;
import nl.fentetia.app.model.CategoryFilter;
import nl.fentetia.app.model.Filter;
import nl.fentetia.app.model.Filter2;
import nl.fentetia.app.model.FilterType;
import nl.fentetia.app.model.SelectableItem;
import nl.fentetia.app.model.SortingOption;
import nl.fentetia.app.model.gson.startup.PlatformType;
import nl.fentetia.app.model.gson.startup.SortFilterType;
import nl.fentetia.app.model.gson.usermanagement.Address;

public final class SelectionAdapter extends RecyclerView.Adapter {
    /**
     * Holds whichever listener the chosen constructor received; the filter constructor stores its
     * FilterType here instead, and nothing in this class calls it.
     */
    public final Object listener;
    /**
     * Raw list whose element class depends on mode: Address, Filter (CategoryFilter or Filter2),
     * Category, SortingOption or SelectableItem. Binds and scans cast without checking, so an
     * element of another class throws ClassCastException.
     */
    public ArrayList items;
    /**
     * Index of the selected row, or -1 for none. Only the constructors set it; address and
     * category rows compare their position against it when bound, while filter, sort and variant
     * rows read each item's own flag instead.
     */
    public int selectedPosition = -1;
    // 0 = addresses, 1 = filters, 2 = categories, 3 = sort options, 4 = variants
    public final int mode;
    /** The filter list's type (filter lists only; null in the other modes). */
    public FilterType filterType;

    /**
     * Sort mode: the first option whose isChecked() is true becomes selectedPosition and the scan
     * stops there; with none checked it stays -1.
     */
    public SelectionAdapter(ArrayList items, SortByListener sortByListener) {
        this.mode = 3;
        this.items = items;
        this.listener = sortByListener;
        for (int i = 0; i < items.size(); i++) {
            if (((SortingOption) items.get(i)).isChecked()) {
                this.selectedPosition = i;
                return;
            }
        }
    }

    /**
     * Vertical padding for category rows in the given style. Styles 2, 3, 9 and 7 take their own
     * dimension scaled by 0.85, so a 20px dimension gives 17.0; every other style takes the search
     * bar dimension unscaled. The adapter argument is used only for getClass(), which throws
     * NullPointerException when it is null.
     */
    public static float getPaddingTopBottom(SelectionAdapter selectionAdapter, SortFilterType sortFilterType, Context context) {
        selectionAdapter.getClass();
        switch (sortFilterType) {
            case SORTFILTER_2:
                return context.getResources().getDimension(R.dimen.sortfilter_paddingtopbottom_2) * 0.85f;
            case SORTFILTER_3:
                return context.getResources().getDimension(R.dimen.sortfilter_paddingtopbottom_3) * 0.85f;
            case SORTFILTER_9:
                return context.getResources().getDimension(R.dimen.sortfilter_paddingtopbottom_9) * 0.85f;
            case SORTFILTER_7:
                return context.getResources().getDimension(R.dimen.sortfilter_paddingtopbottom_7) * 0.85f;
            default:
                return context.getResources().getDimension(R.dimen.searchbar_item_paddingtopbottom_10);
        }
    }

    /**
     * Filter mode. For CATEGORY, SEARCH_BRAND and SEARCH_CATEGORY lists the scan never stops
     * early, so the last selected CategoryFilter or Filter2 wins, and elements of other classes
     * are skipped by the instanceof checks; every other filter type leaves selectedPosition at -1.
     */
    public SelectionAdapter(FilterType filterType, ArrayList items) {
        this.mode = 1;
        this.listener = filterType;
        this.filterType = filterType;
        this.items = items;
        if (filterType == FilterType.CATEGORY || filterType == FilterType.SEARCH_BRAND || filterType == FilterType.SEARCH_CATEGORY) {
            for (int i = 0; i < items.size(); i++) {
                if ((items.get(i) instanceof CategoryFilter && ((CategoryFilter) items.get(i)).isSelected()) || (items.get(i) instanceof Filter2 && ((Filter2) items.get(i)).isSelected())) {
                    this.selectedPosition = i;
                }
            }
        }
    }

    /**
     * Address mode. Selection starts at 0, or -1 for an empty list. A default address moves it to
     * itself, and an address whose id matches selectedAddressId takes it and ends the scan. So for
     * [A, B default, C matching] the result is 2, without the match it is 1, and with neither it
     * is 0.
     */
    public SelectionAdapter(ArrayList items, String selectedAddressId, AddressSelectListener addressSelectListener) {
        this.mode = 0;
        this.items = items;
        this.listener = addressSelectListener;
        this.selectedPosition = items.isEmpty() ? -1 : 0;
        for (int i = 0; i < items.size(); i++) {
            if (((Address) items.get(i)).isDefault()) {
                this.selectedPosition = i;
            }
            if (AppUtils.idsEqual(((Address) items.get(i)).getId(), selectedAddressId)) {
                this.selectedPosition = i;
                return;
            }
        }
    }

    /**
     * Category mode: the first category whose id equals selectedCategoryId is selected; no match
     * leaves -1.
     */
    public SelectionAdapter(ArrayList items, long selectedCategoryId, ShortLinkCreator shortLinkCreator) {
        this.mode = 2;
        this.items = items;
        this.listener = shortLinkCreator;
        this.selectedPosition = -1;
        for (int i = 0; i < items.size(); i++) {
            if (((Category) items.get(i)).getId() == selectedCategoryId) {
                this.selectedPosition = i;
                return;
            }
        }
    }

    /**
     * Variant mode: the first SelectableItem whose isSelected() is true is selected, otherwise -1.
     */
    public SelectionAdapter(ArrayList items, SpinnerListener spinnerListener) {
        this.mode = 4;
        this.selectedPosition = -1;
        this.items = items;
        this.listener = spinnerListener;
        for (int i = 0; i < items.size(); i++) {
            if (((SelectableItem) items.get(i)).isSelected()) {
                this.selectedPosition = i;
                return;
            }
        }
    }

    @Override
    public final int getItemCount() {
        // All five branches behave alike: the list size, or 0 when items has been set to null.
        switch (this.mode) {
            case 0:
                ArrayList addresses = this.items;
                if (addresses != null) {
                    return addresses.size();
                }
                return 0;
            case 1:
                ArrayList filters = this.items;
                if (filters != null) {
                    return filters.size();
                }
                return 0;
            case 2:
                ArrayList categories = this.items;
                if (categories != null) {
                    return categories.size();
                }
                return 0;
            case 3:
                ArrayList sortingOptions = this.items;
                if (sortingOptions != null) {
                    return sortingOptions.size();
                }
                return 0;
            default:
                ArrayList variants = this.items;
                if (variants != null) {
                    return variants.size();
                }
                return 0;
        }
    }

    @Override
    public final long getItemId(int position) {
        // Ids come from Objects.hash, an int widened to long. Address, category and variant rows
        // hash their id; sort rows hash the name together with the sorting type's value (null when
        // there is no sorting type); every filter row returns the same -1.
        switch (this.mode) {
            case 0:
                return Objects.hash(((Address) this.items.get(position)).getId());
            case 1:
                return -1L;
            case 2:
                return Objects.hash(((Category) this.items.get(position)).getId());
            case 3:
                return Objects.hash(((SortingOption) this.items.get(position)).getName(), ((SortingOption) this.items.get(position)).getSortingType() == null ? null : ((SortingOption) this.items.get(position)).getSortingType().value);
            default:
                return Objects.hash(((SelectableItem) this.items.get(position)).getId());
        }
    }

    /**
     * View type. Only mode 1 has more than one. countAdditionalProducts and
     * hasSelectedRegularFilter use type 1 to find regular filters, so these numbers must stay in
     * step with those methods and with onCreateViewHolder().
     */
    @Override
    public final int getItemViewType(int position) {
        switch (this.mode) {
            case 0:
                return 0;
            case 1:
                // In filter mode every item must be a Filter. A filter type outside the four
                // listed gives -1, for which onCreateViewHolder() returns null and
                // onBindViewHolder() binds nothing.
                switch (((Filter) this.items.get(position)).getFilterType()) {
                    case CATEGORY:
                    case SEARCH_CATEGORY:
                        return 0;
                    case REGULAR:
                        return 1;
                    case SEARCH_BRAND:
                        return 2;
                    default:
                        return -1;
                }
            case 2:
                return 0;
            case 3:
                return 0;
            default:
                return 0;
        }
    }

    /**
     * Each mode casts holder to the class that onCreateViewHolder() creates for the same mode and view type, so the
     * two methods must change together.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
                // Rows read their item through the holder's adapter field, the adapter that
                // onCreateViewHolder() passed to the holder.
                SelectionAdapter addressAdapter = addressViewHolder.adapter;
                Address address = (Address) addressAdapter.items.get(position);
                // Only the first two PlatformType constants have a branch here. For any later
                // constant, the type label, company name and phone visibility stay as the view
                // last had them.
                int ordinal = AppConfig.getShopType2().ordinal();
                TextView addressTypeView = addressViewHolder.addressTypeTitle;
                TextView companyNameView = addressViewHolder.companyName;
                TextView phoneView = addressViewHolder.phoneNumber;
                switch (ordinal) {
                    case 0:
                        if (address.isDefault()) {
                            addressTypeView.setText(AppUtils2.getText(R.string.default_address));
                        } else {
                            addressTypeView.setText(AppUtils2.getText(R.string.address));
                        }
                        // The company name is shown (visibility 0, VISIBLE) only when the config
                        // flag is on and the name is non-blank after trim(); otherwise it is
                        // hidden with 8, GONE.
                        if (AppConfig.isAddCompanyNameToDeliveryAddress2() && address.getCompanyName() != null && !address.getCompanyName().trim().isEmpty()) {
                            companyNameView.setText(address.getCompanyName());
                            companyNameView.setVisibility(0);
                        } else {
                            companyNameView.setVisibility(8);
                        }
                        phoneView.setVisibility(0);
                        break;
                    case 1:
                        // Billing is tested first, so an address flagged as both billing and
                        // delivery gets the billing label and no company name.
                        if (address.isBillingAddress()) {
                            addressTypeView.setText(AppUtils2.getText(R.string.billing_address));
                            companyNameView.setVisibility(8);
                        } else if (address.isDeliveryAddress()) {
                            addressTypeView.setText(AppUtils2.getText(R.string.delivery_address));
                            if (AppConfig.isAddCompanyNameToDeliveryAddress2() && address.getCompanyName() != null && !address.getCompanyName().trim().isEmpty()) {
                                companyNameView.setText(address.getCompanyName());
                                companyNameView.setVisibility(0);
                            } else {
                                companyNameView.setVisibility(8);
                            }
                        } else {
                            addressTypeView.setText(AppUtils2.getText(R.string.address));
                            companyNameView.setVisibility(8);
                        }
                        // Phone numbers stay visible for the first platform type and are hidden
                        // for this one, though the phone text is still set further down.
                        phoneView.setVisibility(8);
                        break;
                }
                String nameFormatted = address.getNameFormatted();
                TextView fullNameView = addressViewHolder.fullName;
                fullNameView.setText(nameFormatted);
                String street = address.getStreet();
                String houseNumber = address.getHouseNumber();
                String extension;
                // The extension carries its own leading space, so a missing one leaves no trailing
                // blank: street Main, number 12 and extension B give Main 12 B, and without an
                // extension Main 12.
                if (address.getExtension() != null) {
                    extension = " " + address.getExtension();
                } else {
                    extension = "";
                }
                String format = String.format("%s %s%s", street, houseNumber, extension);
                TextView addressLine1View = addressViewHolder.addressLine1;
                addressLine1View.setText(format);
                String regionName = AppUtils2.getRegionName(address.getRegionCode());
                TextView addressLine2View = addressViewHolder.addressLine2;
                // The region is appended only on SHOPIFY and only when a region name was found,
                // giving zip, city, region; otherwise the line is zip and city alone.
                if (AppConfig.getShopType2() == PlatformType.SHOPIFY && regionName != null) {
                    addressLine2View.setText(String.format("%s %s, %s", address.getZipCode(), address.getCity(), regionName));
                } else {
                    addressLine2View.setText(String.format("%s %s", address.getZipCode(), address.getCity()));
                }
                String countryName = AppUtils2.getCountryName(address.getCountryCode());
                TextView countryView = addressViewHolder.country;
                countryView.setText(countryName);
                phoneView.setText(address.getPhone());
                // The selected row gets the checked icon tinted with the main color and returns
                // early. Every other row falls through to the unchecked icon in the checkbox
                // color, so a recycled holder always shows one of the two.
                if (position == addressAdapter.selectedPosition) {
                    ImageButton checkedButton = addressViewHolder.checkedIcon;
                    checkedButton.setImageResource(AppUtils.getCheckedIcon());
                    checkedButton.setImageTintList(ColorStateList.valueOf(AppConfig.getMainColor(checkedButton.getContext())));
                    checkedButton.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
                    return;
                }
                ImageButton uncheckedButton = addressViewHolder.checkedIcon;
                uncheckedButton.setImageResource(AppUtils.getUncheckedIcon());
                uncheckedButton.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(uncheckedButton.getContext(), R.color.checkboxNormal)));
                uncheckedButton.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
                return;
            case 1:
                // Filter rows branch on view type: 0 for category names, 1 for regular filters
                // with counts, 2 for brand values; any other type returns without binding.
                int itemViewType = getItemViewType(position);
                if (itemViewType == 0) {
                    TitleViewHolder3 titleViewHolder3 = (TitleViewHolder3) holder;
                    // Type 0 rows are CategoryFilter items, covering both CATEGORY and
                    // SEARCH_CATEGORY; with the indent rule below, root level 2 adds 24 spaces and
                    // level 0 adds none.
                    CategoryFilter categoryFilter = (CategoryFilter) titleViewHolder3.adapter.items.get(position);
                    // indent 12 spaces per category level
                    String indentedName = new String(new char[categoryFilter.getRootLevel() * 12]).replace('\0', ' ') + categoryFilter.getName();
                    TextView categoryLabel = titleViewHolder3.titleLabel;
                    categoryLabel.setText(indentedName);
                    // Selected rows use the main color behind white text (-1 is 0xFFFFFFFF).
                    // Unselected rows reset to a transparent background (0) and the primary text
                    // color, so both properties are set on every bind.
                    if (categoryFilter.isSelected()) {
                        titleViewHolder3.container.setBackgroundColor(AppConfig.getMainColor(titleViewHolder3.container.getContext()));
                        categoryLabel.setTextColor(-1);
                        return;
                    } else {
                        titleViewHolder3.container.setBackgroundColor(0);
                        categoryLabel.setTextColor(ContextCompat.getColor(categoryLabel.getContext(), R.color.textPrimary));
                        return;
                    }
                }
                if (itemViewType != 1) {
                    if (itemViewType == 2) {
                        // Brand rows (type 2) show the plain name with the same selected and
                        // unselected colors as category rows.
                        FilterValueViewHolder filterValueViewHolder = (FilterValueViewHolder) holder;
                        Filter2 brandFilter = (Filter2) filterValueViewHolder.adapter.items.get(position);
                        filterValueViewHolder.label.setText(brandFilter.getName());
                        if (brandFilter.isSelected()) {
                            filterValueViewHolder.container.setBackgroundColor(AppConfig.getMainColor(filterValueViewHolder.container.getContext()));
                            filterValueViewHolder.label.setTextColor(-1);
                            return;
                        } else {
                            filterValueViewHolder.container.setBackgroundColor(0);
                            filterValueViewHolder.label.setTextColor(ContextCompat.getColor(filterValueViewHolder.label.getContext(), R.color.textPrimary));
                            return;
                        }
                    }
                    return;
                }
                TitleRowViewHolder titleRowViewHolder = (TitleRowViewHolder) holder;
                SelectionAdapter filterAdapter = titleRowViewHolder.adapter;
                Filter2 filter = (Filter2) filterAdapter.items.get(position);
                String label = "";
                // The count is how many products this filter would add beyond those already
                // matched by the selected regular filters; see countAdditionalProducts().
                int count = filterAdapter.countAdditionalProducts(filter);
                // Example: Red is selected with ids {1,2,3} and Blue has {3,4,5}. FILTER_1 labels
                // Red as Red and Blue as Blue (+2), since only 4 and 5 are new; with nothing
                // selected, each shows its own id count, such as Red (3). FILTER_2 shows counts
                // only while nothing is selected, FILTER_3 never does, and other styles leave the
                // label empty.
                switch (AppDataStore.getStartupSettings().getOverviewPage().getFilterStyle()) {
                    case FILTER_1:
                        if (!filterAdapter.hasSelectedRegularFilter()) {
                            label = String.format(DialogUtils.defaultLocale(), "%s (%d)", filter.getName(), Integer.valueOf(count));
                        } else if (filterAdapter.hasSelectedRegularFilter() && filter.isSelected()) {
                            label = String.format("%s", filter.getName());
                        } else if (filterAdapter.hasSelectedRegularFilter() && !filter.isSelected()) {
                            label = String.format(DialogUtils.defaultLocale(), "%s (+%d)", filter.getName(), Integer.valueOf(count));
                        }
                        break;
                    case FILTER_2:
                        if (!filterAdapter.hasSelectedRegularFilter()) {
                            label = String.format(DialogUtils.defaultLocale(), "%s (%d)", filter.getName(), Integer.valueOf(count));
                        } else {
                            label = String.format("%s", filter.getName());
                        }
                        break;
                    case FILTER_3:
                        label = String.format("%s", filter.getName());
                        break;
                    default:
                        break;
                }
                titleRowViewHolder.titleLabel.setText(label);
                if (filter.isSelected()) {
                    titleRowViewHolder.container.setBackgroundColor(AppConfig.getMainColor(titleRowViewHolder.container.getContext()));
                    titleRowViewHolder.titleLabel.setTextColor(-1);
                    return;
                } else {
                    titleRowViewHolder.container.setBackgroundColor(0);
                    titleRowViewHolder.titleLabel.setTextColor(ContextCompat.getColor(titleRowViewHolder.titleLabel.getContext(), R.color.textPrimary));
                    return;
                }
            case 2:
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                SelectionAdapter categoryAdapter = titleViewHolder.adapter;
                Category category = (Category) categoryAdapter.items.get(position);
                View view = titleViewHolder.titleContainer;
                // Top and bottom padding both come from getPaddingTopBottom(), truncated to int
                // (17.85 becomes 17); the horizontal values are passed back as they were read.
                view.setPaddingRelative(view.getPaddingLeft(), (int) getPaddingTopBottom(categoryAdapter, AppConfig.getOverviewSortFilter(), view.getContext()), view.getPaddingRight(), (int) getPaddingTopBottom(categoryAdapter, AppConfig.getOverviewSortFilter(), view.getContext()));
                // The background depends on the style and on whether the row index equals
                // selectedPosition. Styles 2 and 3 share the rectangle pair, 9 has its own pair,
                // and every other style uses container 1.
                switch (AppConfig.getOverviewSortFilter()) {
                    case SORTFILTER_2:
                    case SORTFILTER_3:
                        if (position == categoryAdapter.selectedPosition) {
                            view.setBackgroundResource(R.drawable.background_rectangle_selected);
                            break;
                        } else {
                            view.setBackgroundResource(R.drawable.background_rectangle);
                            break;
                        }
                    case SORTFILTER_9:
                        if (position == categoryAdapter.selectedPosition) {
                            view.setBackgroundResource(R.drawable.background_sortby_container_2_selected);
                            break;
                        } else {
                            view.setBackgroundResource(R.drawable.background_sortby_container_2);
                            break;
                        }
                    default:
                        if (position == categoryAdapter.selectedPosition) {
                            view.setBackgroundResource(R.drawable.background_sortby_container_1_selected);
                            break;
                        } else {
                            view.setBackgroundResource(R.drawable.background_sortby_container_1);
                            break;
                        }
                }
                TextView categoryTitleView = titleViewHolder.titleView;
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension() because it
                // already returns pixels.
                switch (AppConfig.getOverviewSortFilter()) {
                    case SORTFILTER_2:
                        categoryTitleView.setTextSize(0, categoryTitleView.getContext().getResources().getDimension(R.dimen.sortfilter_text_2));
                        break;
                    case SORTFILTER_3:
                        categoryTitleView.setTextSize(0, categoryTitleView.getContext().getResources().getDimension(R.dimen.sortfilter_text_3));
                        break;
                    case SORTFILTER_9:
                        categoryTitleView.setTextSize(0, categoryTitleView.getContext().getResources().getDimension(R.dimen.sortfilter_text_9));
                        break;
                    case SORTFILTER_7:
                        categoryTitleView.setTextSize(0, categoryTitleView.getContext().getResources().getDimension(R.dimen.sortfilter_text_7));
                        break;
                    case SORTFILTER_6:
                        categoryTitleView.setTextSize(0, categoryTitleView.getContext().getResources().getDimension(R.dimen.sortfilter_text_6));
                        break;
                    case SORTFILTER_8:
                        categoryTitleView.setTextSize(0, categoryTitleView.getContext().getResources().getDimension(R.dimen.sortfilter_text_8));
                        break;
                    default:
                        categoryTitleView.setTextSize(0, categoryTitleView.getContext().getResources().getDimension(R.dimen.searchbar_item_text_10));
                        break;
                }
                // Only SORTFILTER_6 reads all-caps from a resource; every other style sets false,
                // so a recycled view never keeps caps from an earlier bind.
                switch (AppConfig.getOverviewSortFilter()) {
                    case SORTFILTER_6:
                        categoryTitleView.setAllCaps(categoryTitleView.getContext().getResources().getBoolean(R.bool.sortfilter_text_6_caps));
                        break;
                    default:
                        categoryTitleView.setAllCaps(false);
                        break;
                }
                categoryTitleView.setText(category.getName());
                return;
            case 3:
                // Sort rows take their highlight from each option's isChecked(), not from
                // selectedPosition, so a row changes color only when its option object changes and
                // the row is bound again.
                TitleViewHolder2 titleViewHolder2 = (TitleViewHolder2) holder;
                titleViewHolder2.titleView.setText(((SortingOption) titleViewHolder2.adapter.items.get(position)).getName());
                if (((SortingOption) titleViewHolder2.adapter.items.get(position)).isChecked()) {
                    View checkedContainer = titleViewHolder2.titleContainer;
                    checkedContainer.setBackgroundColor(AppConfig.getMainColor(checkedContainer.getContext()));
                    titleViewHolder2.titleView.setTextColor(-1);
                    return;
                } else {
                    View uncheckedContainer = titleViewHolder2.titleContainer;
                    uncheckedContainer.setBackgroundColor(0);
                    titleViewHolder2.titleView.setTextColor(ContextCompat.getColor(titleViewHolder2.titleView.getContext(), R.color.textPrimary));
                    return;
                }
            default:
                FeatureViewHolder featureViewHolder = (FeatureViewHolder) holder;
                SelectableItem selectableItem = (SelectableItem) featureViewHolder.adapter.items.get(position);
                // A description, when present, is appended after a space: title Size M with
                // description Slim gives Size M Slim; a null description leaves the title alone.
                String title = selectableItem.getDescription() == null ? selectableItem.getTitle() : String.format("%s %s", selectableItem.getTitle(), selectableItem.getDescription());
                featureViewHolder.value.setText(title);
                Uri uri;
                // The icon shows only when the product page setting allows variant images, the
                // variant and its image exist, and UriUtils.toUri() returns a non-null uri, which
                // the condition assigns while testing it. Glide then loads it without
                // transformation or animation, with full disk caching. If any check fails, the
                // icon is hidden instead.
                if (AppDataStore.getStartupSettings().getProductPage().isShowVariantImagesInDropdown() && selectableItem.getProductVariant() != null && selectableItem.getProductVariant().getImage() != null && (uri = UriUtils.toUri(selectableItem.getProductVariant().getImage().getImgT())) != null) {
                    featureViewHolder.icon.setVisibility(0);
                    Glide.with(featureViewHolder.icon.getContext()).load(uri).apply(((RequestOptions) ((RequestOptions) new RequestOptions().dontTransform()).dontAnimate()).diskCacheStrategy(DiskCacheStrategy.ALL)).into(featureViewHolder.icon);
                } else {
                    featureViewHolder.icon.setVisibility(8);
                }
                if (AppDataStore.getStartupSettings().getProductPage().isShowVariantPricesInDropdown() && selectableItem.getProductVariant() != null) {
                    featureViewHolder.originalPrice.setVisibility(0);
                    featureViewHolder.price.setVisibility(0);
                    // The line above makes both prices visible. The original price is then hidden
                    // again unless it is non-zero and either AppConfig.isRegisteredUsersExclVat()
                    // is false or GuestPreferences.hasCustomerIdentity() is true.
                    featureViewHolder.originalPrice.setVisibility(selectableItem.getProductVariant().getOriginalPriceRespectVat() != 0.0d && (!AppConfig.isRegisteredUsersExclVat() || GuestPreferences.hasCustomerIdentity()) ? 0 : 8);
                    featureViewHolder.originalPrice.setText(DialogUtils.formatCurrency(selectableItem.getProductVariant().getOriginalPriceRespectVat()));
                    featureViewHolder.price.setText(DialogUtils.formatCurrency(selectableItem.getProductVariant().getPriceRespectVat()));
                } else {
                    featureViewHolder.originalPrice.setVisibility(8);
                    featureViewHolder.price.setVisibility(8);
                }
                // Three cases. Active and selected uses the main color with the selected text
                // color. Active and unselected uses the spinner background with primary text and
                // the configured original-price color. Inactive uses secondary text whether or not
                // it is selected. Each case also recolors the original price's stroke, so that
                // background must be a GradientDrawable, and mutate() keeps the new stroke from
                // reaching other views that share the drawable's state.
                if (selectableItem.isActive() && selectableItem.isSelected()) {
                    featureViewHolder.container.setBackgroundColor(AppConfig.getMainColor(featureViewHolder.container.getContext()));
                    featureViewHolder.value.setTextColor(ContextCompat.getColor(featureViewHolder.value.getContext(), R.color.spinnerItemSelectedTextColor));
                    featureViewHolder.originalPrice.setTextColor(ContextCompat.getColor(featureViewHolder.originalPrice.getContext(), R.color.spinnerItemSelectedTextColor));
                    featureViewHolder.price.setTextColor(ContextCompat.getColor(featureViewHolder.price.getContext(), R.color.spinnerItemSelectedTextColor));
                    GradientDrawable gradientDrawable = (GradientDrawable) featureViewHolder.originalPrice.getBackground().mutate();
                    gradientDrawable.setStroke((int) featureViewHolder.originalPrice.getResources().getDimension(R.dimen.price_strikethrough_size), ContextCompat.getColor(featureViewHolder.originalPrice.getContext(), R.color.spinnerItemSelectedTextColor));
                } else if (selectableItem.isActive() && !selectableItem.isSelected()) {
                    featureViewHolder.container.setBackgroundColor(ContextCompat.getColor(featureViewHolder.container.getContext(), R.color.spinnerItemBackgroundColor));
                    featureViewHolder.value.setTextColor(ContextCompat.getColor(featureViewHolder.value.getContext(), R.color.spinnerItemPrimaryTextColor));
                    featureViewHolder.originalPrice.setTextColor(AppConfig.getOriginalPriceTextColor(featureViewHolder.originalPrice.getContext()));
                    featureViewHolder.price.setTextColor(ContextCompat.getColor(featureViewHolder.price.getContext(), R.color.spinnerItemPrimaryTextColor));
                    GradientDrawable gradientDrawable2 = (GradientDrawable) featureViewHolder.originalPrice.getBackground().mutate();
                    gradientDrawable2.setStroke((int) featureViewHolder.originalPrice.getResources().getDimension(R.dimen.price_strikethrough_size), AppConfig.getOriginalPriceTextColor(featureViewHolder.originalPrice.getContext()));
                } else if (!selectableItem.isActive()) {
                    featureViewHolder.container.setBackgroundColor(ContextCompat.getColor(featureViewHolder.container.getContext(), R.color.spinnerItemBackgroundColor));
                    featureViewHolder.value.setTextColor(ContextCompat.getColor(featureViewHolder.value.getContext(), R.color.spinnerItemSecondaryTextColor));
                    featureViewHolder.originalPrice.setTextColor(ContextCompat.getColor(featureViewHolder.originalPrice.getContext(), R.color.spinnerItemSecondaryTextColor));
                    featureViewHolder.price.setTextColor(ContextCompat.getColor(featureViewHolder.price.getContext(), R.color.spinnerItemSecondaryTextColor));
                    GradientDrawable gradientDrawable3 = (GradientDrawable) featureViewHolder.originalPrice.getBackground().mutate();
                    gradientDrawable3.setStroke((int) featureViewHolder.originalPrice.getResources().getDimension(R.dimen.price_strikethrough_size), ContextCompat.getColor(featureViewHolder.originalPrice.getContext(), R.color.spinnerItemSecondaryTextColor));
                }
                return;
        }
    }

    /**
     * Creates the holder that onBindViewHolder() later casts to. In mode 1, all three view types inflate the same
     * layout but use different holders; any other view type gets null.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        switch (this.mode) {
            case 0:
                return new AddressViewHolder(this, ViewInflater.inflate(recyclerView, R.layout.item_address_picker, recyclerView, false));
            case 1:
                if (viewType != 0) {
                    if (viewType != 1) {
                        if (viewType != 2) {
                            return null;
                        }
                        return new FilterValueViewHolder(this, ViewInflater.inflate(recyclerView, R.layout.item_filter_bottom_level, recyclerView, false));
                    }
                    return new TitleRowViewHolder(this, ViewInflater.inflate(recyclerView, R.layout.item_filter_bottom_level, recyclerView, false));
                }
                return new TitleViewHolder3(this, ViewInflater.inflate(recyclerView, R.layout.item_filter_bottom_level, recyclerView, false));
            case 2:
                return new TitleViewHolder(this, ViewInflater.inflate(recyclerView, R.layout.item_searchbar_9_item, recyclerView, false));
            case 3:
                return new TitleViewHolder2(this, ViewInflater.inflate(recyclerView, R.layout.item_sortby, recyclerView, false));
            default:
                return new FeatureViewHolder(this, ViewInflater.inflate(recyclerView, R.layout.item_spinner_dialog_fragment, recyclerView, false));
        }
    }

    /**
     * Only mode 4 does work here, on the icon that onBindViewHolder() loads variant images into.
     */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        switch (this.mode) {
            case 4:
                FeatureViewHolder featureViewHolder = (FeatureViewHolder) holder;
                // Clearing the icon cancels any Glide load still running for it and releases its
                // image, so a reused holder does not later receive the previous row's picture.
                Glide.with(featureViewHolder.icon.getContext()).clear(featureViewHolder.icon);
                return;
            default:
                return;
        }
    }

    /** The products this filter would add to the results: countAdditionalProducts. */
    public final int getResultCount(Filter2 filter2) {
        return countAdditionalProducts(filter2);
    }

    /**
     * Counts the distinct product ids of filter2 that no selected regular row (view type 1)
     * already covers. Null or empty ids give 0, and a selected filter counts its own ids as
     * covered, so it also gets 0. Example: selected rows cover {1,2,3} and filter2 holds
     * {3,4,5,5}; the copy drops 3 and keeps {4,5}, returning 2.
     */
    public final int countAdditionalProducts(Filter2 filter2) {
        if (filter2.getFilteredProductsIds() == null || filter2.getFilteredProductsIds().isEmpty()) {
            return 0;
        }
        // Union of all selected regular filters' ids; when lists overlap, each shared id is added
        // once.
        HashSet selectedIds = new HashSet();
        for (int i = 0; i < this.items.size(); i++) {
            // Every row passes through getItemViewType(), so every item must be a Filter; rows of type 1 are
            // then read as Filter2.
            if (getItemViewType(i) == 1 && ((Filter2) this.items.get(i)).isSelected()) {
                selectedIds.addAll(((Filter2) this.items.get(i)).getFilteredProductsIds());
            }
        }
        // Copying into a new set means removeAll leaves filter2's own list untouched, and
        // duplicate ids are counted once.
        HashSet remainingIds = new HashSet(filter2.getFilteredProductsIds());
        remainingIds.removeAll(selectedIds);
        return remainingIds.size();
    }

    /**
     * Returns true as soon as any regular row (view type 1) is selected; an empty list gives
     * false. Each call rescans from the start, and a single FILTER_1 bind may call it up to three
     * times.
     */
    public final boolean hasSelectedRegularFilter() {
        for (int i = 0; i < this.items.size(); i++) {
            if (getItemViewType(i) == 1 && ((Filter2) this.items.get(i)).isSelected()) {
                return true;
            }
        }
        return false;
    }

    /** Redraws every row after the items were replaced (notifyDataSetChanged). */
    public final void notifyChanged() {
        notifyDataSetChanged();
    }
}
