/*
 * Shows one filter page: a list of the category filter, the regular filters and the price filter,
 * with a close icon, a reset action and a results bar showing how many products were found.
 * newInstance packs the page type, title, filters and count into the arguments, and onCreate reads
 * them back. On recreation, onCreate takes the type, title and count from saved state and the
 * filters from AppDataStore, which onSaveInstanceState fills. onCreateView builds the adapter rows
 * from those fields, so onCreate must have set them first. The adapter reports selections to this
 * fragment as a FilterSelectListener, and the host activity must be a FilterListener.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import app.listener.FilterListener;
import listener.FilterSelectListener;
import app.config.AppConfig;
import app.decoration.DividerItemDecoration;
import app.decoration.DividerStyle;
import app.cache.FilterData;
import app.font.FontLoader;
import app.font.FontWeight;
import app.recycler.RecyclerUtils;
import app.ui.adapter.SelectionListAdapter;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.AppUtils3;
import java.util.Locale;
import app.util2.AppDataStore;
import nl.fentetia.R;
import nl.fentetia.app.model.CategoryFilter;
import nl.fentetia.app.model.PriceFilter;

/** Top level filter page listing the category, regular and price filters. */
public class FilterTopLevelFragment extends Fragment implements FilterSelectListener {

    /**
     * Host activity cast in onAttach and cleared in onDetach, so it is null while the fragment is
     * detached.
     */
    public FilterListener listener;

    public SearchMode pageType = null;
    public String toolbarTitle = "";
    public CategoryFilter categoryFilter = null;
    public int productsFoundCount;
    public PriceFilter priceFilter = null;
    /**
     * Raw list of regular filters, placed in the adapter rows between the category filter and the
     * price filter.
     */
    public ArrayList regularFilters = null;

    public RelativeLayout parentLayout;
    public TextView toolbarTitleView;
    public TextView actionTitleView;
    public ImageButton backButton;
    public RecyclerView filterRecyclerView;
    public LinearLayout resultsButtonContainer;
    public TextView resultsTitleView, itemsFoundTitleView;

    /**
     * Stores every input in the arguments under the keys that onCreate and onSaveInstanceState
     * also use; pageType must be Serializable and the filters Parcelable for the bundle to hold
     * them.
     */
    public static FilterTopLevelFragment newInstance(SearchMode pageType,
                                                     String toolbarTitle,
                                                     CategoryFilter categoryFilter,
                                                     PriceFilter priceFilter,
                                                     ArrayList regularFilters,
                                                     int productsFoundCount) {
        FilterTopLevelFragment fragment = new FilterTopLevelFragment();
        Bundle args = new Bundle();
        args.putSerializable("pageType", pageType);
        args.putString("toolbarTitle", toolbarTitle);
        args.putParcelable("categoryFilter", categoryFilter);
        args.putParcelable("priceFilter", priceFilter);
        args.putParcelableArrayList("regularFilters", regularFilters);
        args.putInt("productsFoundCount", productsFoundCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If getActivity() does not return a FilterListener, the cast fails. The exception is sent to
            // Crashlytics and then thrown again with the host's name, so a wrong host still
            // crashes at attach time.
            listener = (FilterListener) getActivity();
        } catch (ClassCastException ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            throw new ClassCastException(getActivity().toString() + " must implement "
                    + FilterListener.class.getSimpleName());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over x. Only pageType, toolbarTitle and the count come from
        // the bundle; the filters come from AppDataStore, which c0 fills. If the store returns
        // null, the three filter fields are read from the arguments instead.
        if (savedInstanceState != null) {
            pageType = (SearchMode) savedInstanceState.getSerializable("pageType");
            toolbarTitle = savedInstanceState.getString("toolbarTitle");

            // Holds whatever was last passed to AppDataStore.setFilterTopList, which
            // onSaveInstanceState below calls when the state is saved.
            FilterData data = AppDataStore.getFilterTopList();
            if(data != null) {
                // The category filter is rebuilt from pageType and the stored sub-filters, which
                // is why pageType is read from the bundle first.
                categoryFilter = AppUtils3.createCategoryItem(pageType, data.subFilters);
                priceFilter = data.priceFilter;
                regularFilters = data.filterList;
            } else if (getArguments() != null) {
                categoryFilter = getArguments().getParcelable("categoryFilter");
                priceFilter = getArguments().getParcelable("priceFilter");
                regularFilters = getArguments().getParcelableArrayList("regularFilters");
            }
            // The count always comes from saved state, whichever source filled the filters.
            productsFoundCount = savedInstanceState.getInt("productsFoundCount");
        } else if (getArguments() != null) {
            pageType = (SearchMode) getArguments().getSerializable("pageType");
            toolbarTitle = getArguments().getString("toolbarTitle");
            categoryFilter = getArguments().getParcelable("categoryFilter");
            priceFilter = getArguments().getParcelable("priceFilter");
            regularFilters = getArguments().getParcelableArrayList("regularFilters");
            productsFoundCount = getArguments().getInt("productsFoundCount");
        } else {
            // An instance made without newInstance has neither arguments nor saved state, so it
            // fails here when it is first created.
            throw new IllegalArgumentException("getArguments() == null");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                        ViewGroup rootContainer, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View rootView = inflater.inflate(R.layout.fragment_filter_top_level,
                rootContainer, false);

        parentLayout = rootView.findViewById(R.id.parent_layout);
        backButton = rootView.findViewById(R.id.icon1);
        toolbarTitleView = rootView.findViewById(R.id.toolbar_title);
        actionTitleView = rootView.findViewById(R.id.action_title);
        resultsButtonContainer = rootView.findViewById(R.id.view_results_button_container);
        resultsTitleView = rootView.findViewById(R.id.view_results_title);
        itemsFoundTitleView = rootView.findViewById(R.id.items_found_title);
        filterRecyclerView = rootView.findViewById(R.id.filter_top_level_recyclerview);

        Context context = inflater.getContext();
        parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(context));

        backButton.setImageResource(AppUtils.getCloseIcon());
        toolbarTitleView.setText(toolbarTitle);
        actionTitleView.setText(AppUtils2.getText(R.string.filters_reset));
        resultsTitleView.setText(AppUtils2.getText(R.string.view_results));
        // Compose "<n> item found" / "<n> items found" based on the count and proper string resources.
        itemsFoundTitleView.setText(String.format(Locale.getDefault(), "%d %s", productsFoundCount,
                AppUtils2.getText(productsFoundCount == 1 ? R.string.item_found : R.string.items_found)));

        resultsButtonContainer.setBackgroundColor(AppConfig.getMainColor(context));

        toolbarTitleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
        actionTitleView.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        resultsTitleView.setTypeface(FontLoader.getTypeface(FontWeight.MEDIUM));
        itemsFoundTitleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        ArrayList filters = new ArrayList();
        // categoryFilter, regularFilters and priceFilter must all be set by onCreate; the category
        // row is listed only when it has at least one sub-filter.
        if (!categoryFilter.getSubFilters().isEmpty()){
            filters.add(categoryFilter);
        }
        // Rows keep this order: the category (if any), the regular filters in list order, then the
        // price; for example, three regular filters and two sub-categories give five rows, and no
        // sub-categories give four.
        filters.addAll(regularFilters);
        filters.add(priceFilter);

        // The adapter receives this fragment as its FilterSelectListener, so row selections come
        // back here.
        SelectionListAdapter adapter = new SelectionListAdapter(filters, this);
        filterRecyclerView.setAdapter(adapter);
        // With no item animator, rows that change are redrawn in place without change animations.
        filterRecyclerView.setItemAnimator(null);
        RecyclerUtils.setLinearLayoutManager(1, filterRecyclerView);

        DividerItemDecoration decoration = new DividerItemDecoration(
                context,
                DividerStyle.DEFAULT.color,
                DividerStyle.DEFAULT.size,
                DividerStyle.DEFAULT.size);
        filterRecyclerView.addItemDecoration(decoration);

        // One listener class serves all three controls, told apart by index: 0 for the close icon,
        // 1 for the reset text and 2 for the results bar.
        backButton.setOnClickListener(new FilterClickListener3(this, 0));
        actionTitleView.setOnClickListener(new FilterClickListener3(this, 1));
        resultsButtonContainer.setOnClickListener(new FilterClickListener3(this, 2));

        return rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Clears the host reference set in onAttach, so the fragment holds no activity after
        // detach.
        listener = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // pageType is needed on restore to rebuild the category filter from the stored
        // sub-filters.
        outState.putSerializable("pageType", pageType);
        outState.putString("toolbarTitle", toolbarTitle);
        // The filters are kept in AppDataStore instead of outState. Only the category's
        // sub-filters are stored, and onCreate rebuilds the CategoryFilter from them together with
        // pageType.
        AppDataStore.setFilterTopList(new FilterData(categoryFilter.getSubFilters(),
                priceFilter, regularFilters));
        // The count is restored from this bundle even when the filters come from the arguments
        // instead of the store.
        outState.putInt("productsFoundCount", productsFoundCount);
    }
}
