/*
 * The mode is fixed by which constructor runs. In country and region mode, items stays the full
 * list, and filteredItems holds a separate copy that filter() rebuilds and that counting, ids and
 * binding read from. In filter mode, rows come straight from items. filteredItems holds the
 * FilterSelectListener, and the listener field is set to the RecyclerView when the adapter is
 * attached. Each callback branches on mode, and getItemViewType and onCreateViewHolder must use
 * the same numbers for filter rows.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import app.util.DialogUtils;
import app.util.ViewInflater;

import android.content.res.Resources;
import android.graphics.drawable.VectorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Objects;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import listener.CountrySelectListener;
import listener.FilterSelectListener;
import listener.RegionSelectListener;

import nl.fentetia.R;
import nl.fentetia.app.model.CategoryFilter;
import nl.fentetia.app.model.Filter;
import nl.fentetia.app.model.Filter2;
import nl.fentetia.app.model.PriceFilter;
import nl.fentetia.app.model.gson.startup.Country;
import nl.fentetia.app.model.gson.startup.Region;

/**
 * Adapter for country, region and filter lists. Country and region lists can be filtered by a query.
 */
public final class SelectionListAdapter extends RecyclerView.Adapter {
	// 0 = countries, 1 = filters, 2 = regions
	public final int mode;
	/**
	 * The full list as passed in; the adapter only reads from it.
	 */
	public final ArrayList<?> items;
	/**
	 * Not final because filter mode replaces it in onAttachedToRecyclerView. The filter
	 * constructor leaves it null until then.
	 */
	public Object listener;

	// Filtered items, or the filter listener in filter mode
	public final Object filteredItems;

	public SelectionListAdapter(ArrayList<Country> items, CountrySelectListener listener) {
		this.mode = 0;
		this.items = items;
		this.listener = listener;
		// The copy lets filter() clear and refill the shown list without changing items.
		this.filteredItems = new ArrayList<>(items);
	}

	public SelectionListAdapter(ArrayList<Region> items, RegionSelectListener listener) {
		this.mode = 2;
		this.items = items;
		this.listener = listener;
		this.filteredItems = new ArrayList<>(items);
	}

	public SelectionListAdapter(ArrayList<Filter> items, FilterSelectListener listener) {
		this.mode = 1;
		this.items = items;
		this.filteredItems = listener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final int getItemCount() {
		// In region and country mode the count comes from the filtered copy: 200 countries
		// narrowed to 3 matches give 3. In filter mode it comes from items.
		switch (mode) {
			case 2:
				ArrayList<Region> filteredRegion = (ArrayList<Region>) filteredItems;
				return filteredRegion != null ? filteredRegion.size() : 0;
			case 1:
				return items != null ? items.size() : 0;
			default:
				ArrayList<Country> filteredCountry = (ArrayList<Country>) filteredItems;
				return filteredCountry != null ? filteredCountry.size() : 0;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final long getItemId(int position) {
		switch (mode) {
			case 2:
				ArrayList<Region> filteredRegion = (ArrayList<Region>) filteredItems;
				// The id is the hash of the region or country code, so entries that share a code
				// also share an id. Filter mode falls through and returns -1 for every position.
				return Objects.hash(filteredRegion.get(position).getCode());
			case 0:
				return Objects.hash(((ArrayList<Country>) filteredItems).get(position).getCode());
		}

		return -1;
	}

	/**
	 * Row type 1 is the price range bar, 2 is a regular or brand filter, and 0 is a category
	 * filter. onCreateViewHolder() must map the same numbers to layouts. An unmatched filter type gives -1.
	 */
	@Override
	public final int getItemViewType(int position) {
		switch (mode) {
			case 1:
				switch (((Filter) items.get(position)).getFilterType()) {
					case PRICE:
						return 1;

					case REGULAR:
					case SEARCH_BRAND:
						return 2;

					case SEARCH_CATEGORY:
					case CATEGORY:
						return 0;
				}
				return -1;
			default:
				return 0;
		}
	}

	@Override
	public final void onAttachedToRecyclerView(final RecyclerView recyclerView) {
		switch (mode) {
			case 1:
				// Only filter mode replaces the listener; in the other modes the listener given to
				// the constructor stays.
				listener = recyclerView;
				break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (mode) {
			case 0:
				CountryCodeViewHolder hCountryCode = (CountryCodeViewHolder) holder;

				// The position indexes the filtered list, not items.
				Country country = ((ArrayList<Country>) hCountryCode.adapter.filteredItems).get(position);

				VectorDrawable drawable;

				try {
					// The resource name is built from the lowercased code: "NL" looks up
					// icon_flag_nl. A missing resource makes getIdentifier return 0, and
					// getDrawable(0) then throws NotFoundException. A null code throws
					// NullPointerException. mutate() keeps this row's flag from sharing drawable
					// state with other rows.
					drawable = (VectorDrawable) hCountryCode.flag.getContext().getResources().getDrawable(hCountryCode.flag.getContext().getResources().getIdentifier("@drawable/icon_flag_" + country.getCode().toLowerCase(), "drawable", hCountryCode.flag.getContext().getPackageName())).mutate();
				} catch (Resources.NotFoundException | NullPointerException ex) {
					// The failure is logged to Crashlytics, and the row gets the unknown-flag
					// icon, so a country with no flag still binds.
					FirebaseCrashlytics.getInstance().recordException(ex);

					ex.printStackTrace();

					drawable = (VectorDrawable) ContextCompat.getDrawable(hCountryCode.flag.getContext(), R.drawable.icon_flag__unknown).mutate();
				}

				hCountryCode.flag.setImageDrawable(drawable);
				hCountryCode.name.setText(country.getName());
				break;

			case 1:
				int itemType = getItemViewType(position);
				switch (itemType) {
					case 0:
					case 2:
                        SelectedItemsViewHolder holder1 = (SelectedItemsViewHolder) holder;

                        switch (itemType) {
							case 0:
                                // Shows only the first selected sub-filter. If sub-filters B and C
                                // are both selected, the text is "B". It stays empty when there
                                // are no sub-filters or none is selected.
                                String names = "";
								CategoryFilter primaryFilter = (CategoryFilter) holder1.adapter.items.get(position);
								holder1.titleView.setText(primaryFilter.getName());

								if (primaryFilter.getSubFilters() != null && !primaryFilter.getSubFilters().isEmpty()) {
									for (CategoryFilter subFilter : primaryFilter.getSubFilters()) {
										if (subFilter.isSelected()) {
											names = subFilter.getName();
											break;
										}
									}
								}

                                holder1.selectedItemsView.setText(names);
								break;
							case 2:
								Filter2 primaryFilter2 = (Filter2) holder1.adapter.items.get(position);
								holder1.titleView.setText(primaryFilter2.getName());

								StringBuilder selectedItems = new StringBuilder();

								// Unlike the category branch, getSubFilters() is not checked for
								// null here, so it must return a list.
								for (Filter2 subFilter : primaryFilter2.getSubFilters()) {
									if (subFilter.isSelected()) {
										// Selected names are joined with ", ": if A and C are
										// selected, the text is "A, C".
										selectedItems.append(selectedItems.length() == 0 ? subFilter.getName() : String.format(", %s", subFilter.getName()));
									}
								}

								holder1.selectedItemsView.setText(selectedItems.toString());
								break;
						}
						break;
					case 1:
						RangeFilterViewHolder hRangeFilter = (RangeFilterViewHolder) holder;
						PriceFilter filter = (PriceFilter) hRangeFilter.adapter.items.get(position);
						String title = filter.getName();

						hRangeFilter.titleView.setText(title);

						// The label rounds the current bounds to whole units with HALF_UP: 12.5
						// becomes 13 and 99.49 becomes 99, then each is passed to
						// formatCurrencyWhole.
						String rangeTitle = String.format("%s - %s", DialogUtils.formatCurrencyWhole(BigDecimal.valueOf(filter.getCurrentMinValue()).setScale(0, RoundingMode.HALF_UP).doubleValue()), DialogUtils.formatCurrencyWhole(BigDecimal.valueOf(filter.getCurrentMaxValue()).setScale(0, RoundingMode.HALF_UP).doubleValue()));
						hRangeFilter.selectedRangeTitleView.setText(rangeTitle);

						// The full range is rounded to two decimals; BigDecimal.valueOf goes
						// through the decimal string, so 12.345 gives 12.35.
						hRangeFilter.rangeBar.setRange(BigDecimal.valueOf(filter.getMinValue()).setScale(2, RoundingMode.HALF_UP).doubleValue(), BigDecimal.valueOf(filter.getMaxValue()).setScale(2, RoundingMode.HALF_UP).doubleValue(), 1.0, 1);

						// The thumbs use the current bounds at two decimals, not the whole numbers
						// in the label.
						double minValue = BigDecimal.valueOf(filter.getCurrentMinValue()).setScale(2, RoundingMode.HALF_UP).doubleValue();
						double maxValue = BigDecimal.valueOf(filter.getCurrentMaxValue()).setScale(2, RoundingMode.HALF_UP).doubleValue();

						hRangeFilter.rangeBar.setSelectedRange(minValue, maxValue);
						break;
				}
				break;

			case 2:
                NameViewHolder nameHolder = (NameViewHolder) holder;
                Region region = ((ArrayList<Region>) nameHolder.adapter.filteredItems).get(position);
				nameHolder.nameView.setText(region.getName());
				break;
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (mode) {
			case 1:
				View view;

                switch (viewType) {
					case 1:
						// Each view type here must match what getItemViewType returns: the price
						// filter uses the range bar layout, and category, regular and brand
						// filters share the top-level layout.
						view = ViewInflater.inflate(parent, R.layout.item_filter_rangebar, parent, false);
						return new RangeFilterViewHolder(this, view);
					case 0:
					case 2:
						view = ViewInflater.inflate(parent, R.layout.item_filter_top_level, parent, false);
						return new SelectedItemsViewHolder(this, view);

					default:
						break;
				}
				return null;

			case 0:
				// The view variable declared in the filter case is in scope for the whole switch
				// block, so it is reused here.
				view = ViewInflater.inflate(parent, R.layout.item_country, parent, false);
				return new CountryCodeViewHolder(this, view);

			default:
				// The default branch serves region mode (2).
				view = ViewInflater.inflate(parent, R.layout.item_region, parent, false);
				return new NameViewHolder(this, view);
		}
	}

	@SuppressWarnings("unchecked")
	public final void filter(String query) {
		switch (mode) {
			case 0:
				ArrayList<Country> filteredCountry1 = (ArrayList<Country>) filteredItems;
				// The list is rebuilt from items on every call, so each query is matched against
				// the full list, not against the previous result.
				filteredCountry1.clear();

				// A blank or whitespace-only query brings back every entry.
				if (query.trim().isEmpty()) {
					filteredCountry1.addAll((ArrayList<Country>) items);

				} else {
					ArrayList<Country> countries = (ArrayList<Country>) items;

					for (Country country : countries) {
						// Countries match when their name starts with the query, ignoring case:
						// "ne" matches "Netherlands" but not "Sweden".
						if (country.getName().toLowerCase().startsWith(query.toLowerCase())) {
							filteredCountry1.add(country);
						}
					}
				}

				// The whole list was rebuilt, so every row is invalidated.
				notifyDataSetChanged();
				break;

			default:
				// Region mode uses this branch.
				ArrayList<Region> filteredRegion2 = (ArrayList<Region>) filteredItems;
				filteredRegion2.clear();

				if (query.trim().isEmpty()) {
					filteredRegion2.addAll((ArrayList<Region>) items);

				} else {
					ArrayList<Region> regions = (ArrayList<Region>) items;

					for (Region region : regions) {
						// A region matches on a code prefix or a name prefix. The else-if adds it
						// only once when both match, for example code "NH" and name "North
						// Holland" with the query "n".
						if (region.getCode().toLowerCase().startsWith(query.toLowerCase())) {
							filteredRegion2.add(region);

						} else if (region.getName().toLowerCase().startsWith(query.toLowerCase())) {
							filteredRegion2.add(region);
						}
					}
				}

				notifyDataSetChanged();
				break;
		}
	}
}
