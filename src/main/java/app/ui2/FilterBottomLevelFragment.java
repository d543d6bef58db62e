/*
 * Second-level filter fragment. newInstance packs a title, a FilterType and a filter list into the
 * arguments. On a first creation onCreate unpacks them; after recreation it takes the title and
 * type from saved state and the list from AppCache under FILTER_BOTTOM_LIST. onCreateView shows
 * the list through a SelectionAdapter, scrolls to the first selected entry for category and search
 * types, and wires the back, reset and confirm clicks to FilterClickListener2 with actions 0, 1
 * and 2. onSaveInstanceState writes the list to AppCache instead of the bundle, so that cache
 * entry is state shared between saving and restoring.
 */
package app.ui2;

import app.config.AppConfig;
import app.decoration.DividerItemDecoration;
import app.decoration.DividerStyle;
import app.font.FontLoader;
import app.font.FontWeight;
import app.listener.FilterListener;
import app.recycler.RecyclerUtils;
import app.ui.adapter.SelectionAdapter;
import app.util.AppUtils2;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import nl.fentetia.R;

/**
 * Second-level filter screen that lists the options of one filter type. The value from getActivity() must
 * implement FilterListener.
 */
public class FilterBottomLevelFragment extends Fragment {

    /**
     * Host activity seen as FilterListener; set in onAttach and set to null in onDetach.
     */
    public FilterListener listener;
    public RelativeLayout rootLayout;
    public ImageButton backButton;
    public TextView toolbarTitleView;
    public TextView actionTitleView;
    public RecyclerView filterRecyclerView;
    public SelectionAdapter adapter;
    public LinearLayout confirmButtonContainer;
    public TextView confirmButtonTitle;
    public String toolbarTitle;
    public nl.fentetia.app.model.FilterType filterType;
    /**
     * Raw list of filter items; onCreateView tests its elements for CategoryFilter and Filter2
     * with instanceof. The adapter holds this same list object.
     */
    public ArrayList filtersList;

    /**
     * filterList is stored with putParcelableArrayList, so its elements must be Parcelable.
     */
    public static FilterBottomLevelFragment newInstance(String title, nl.fentetia.app.model.FilterType filterType, ArrayList filterList) {
        FilterBottomLevelFragment fragment = new FilterBottomLevelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("toolbarTitle", title);
        bundle.putSerializable("filterType", filterType);
        bundle.putParcelableArrayList("filtersList", filterList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (FilterListener) getActivity();
        } catch (ClassCastException cce) {
            FirebaseCrashlytics.getInstance().recordException(cce);
            // Rethrow as cast exception
            throw new ClassCastException(getActivity().toString() + " must implement " +
                    FilterListener.class.getSimpleName());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the cache returns null, an empty list is created and stored under the same key, so
        // filtersList is never null on this path.
        if(savedInstanceState != null) {
            toolbarTitle = savedInstanceState.getString("toolbarTitle");
            filterType = (nl.fentetia.app.model.FilterType) savedInstanceState.getSerializable("filterType");

            ArrayList list = cache.AppCache.getParcelableList("FILTER_BOTTOM_LIST", nl.fentetia.app.model.Filter.CREATOR, false,null);
            if(list == null) {
                list = new ArrayList();
                cache.AppCache.putParcelableList("FILTER_BOTTOM_LIST", list);
            }
            filtersList = list;
        } else {
            // On a first creation the fields come from the arguments, so the fragment must be built with
            // arguments, for example through newInstance.
            if(getArguments() == null) {
                // Missing arguments fail at once with IllegalArgumentException instead of leaving
                // the title, type and list null.
                throw new IllegalArgumentException("getArguments() == null");
            }
            toolbarTitle = getArguments().getString("toolbarTitle");
            filterType = (nl.fentetia.app.model.FilterType) getArguments().getSerializable("filterType");
            filtersList = getArguments().getParcelableArrayList("filtersList");
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_filter_bottom_level, container, false);

        rootLayout = view.findViewById(R.id.parent_layout);
        backButton = view.findViewById(R.id.icon1);
        toolbarTitleView = view.findViewById(R.id.toolbar_title);
        actionTitleView = view.findViewById(R.id.action_title);
        filterRecyclerView =  view.findViewById(R.id.filter_bottom_level_recyclerview);
        confirmButtonContainer = view.findViewById(R.id.confirm_button_container);
        confirmButtonTitle = view.findViewById(R.id.confirm_button_title);

        Context context = inflater.getContext();
        rootLayout.setBackgroundColor(AppConfig.getBackgroundColor(context));
        confirmButtonContainer.setBackgroundColor(AppConfig.getMainColor(context));

        backButton.setImageResource(R.drawable.icon_triangular_left);

        context = inflater.getContext();
        // The title comes from the arguments or from saved state; a null title leaves the view
        // empty.
        toolbarTitleView.setText(toolbarTitle);
        actionTitleView.setText(AppUtils2.getText(R.string.filters_reset));
        confirmButtonTitle.setText(AppUtils2.getText(R.string.filter_confirm));

        toolbarTitleView.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
        actionTitleView.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        confirmButtonTitle.setTypeface(FontLoader.getTypeface(FontWeight.MEDIUM));

        // The adapter gets this fragment's list object itself, so onSaveInstanceState caches
        // whatever state the items hold at that moment.
        adapter = new app.ui.adapter.SelectionAdapter(filterType, filtersList);
        filterRecyclerView.setAdapter(adapter);
        filterRecyclerView.setItemAnimator(null);
        RecyclerUtils.setLinearLayoutManager(1,filterRecyclerView);
        filterRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerStyle.DEFAULT.color, DividerStyle.DEFAULT.margin, DividerStyle.DEFAULT.margin));

        // Only these three types scroll. The loop stops at the first item that is a selected
        // CategoryFilter or a selected Filter2 and skips items of other classes. Example: with
        // selections at positions 4 and 9, position 4 is placed at the top with zero offset. With
        // no selection the list stays at its start.
        if(filterType == nl.fentetia.app.model.FilterType.CATEGORY || filterType == nl.fentetia.app.model.FilterType.SEARCH_BRAND ||
                filterType == nl.fentetia.app.model.FilterType.SEARCH_CATEGORY) {
            for(int i = 0; i < filtersList.size(); i++) {
                if(filtersList.get(i) instanceof nl.fentetia.app.model.CategoryFilter && ((nl.fentetia.app.model.CategoryFilter) filtersList.get(i)).isSelected() ||
                        filtersList.get(i) instanceof nl.fentetia.app.model.Filter2 && ((nl.fentetia.app.model.Filter2) filtersList.get(i)).isSelected()) {

                    // Scroll the first selected item to the top of the list
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) filterRecyclerView.getLayoutManager();
                    linearLayoutManager.scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        }

        backButton.setOnClickListener(new FilterClickListener2(this, 0));

        // For CATEGORY the reset title is hidden and gets no click listener; every other type
        // shows it and attaches action 1.
        if (filterType == nl.fentetia.app.model.FilterType.CATEGORY) {
            actionTitleView.setVisibility(View.GONE);
        } else {
            actionTitleView.setVisibility(View.VISIBLE);
            actionTitleView.setOnClickListener(new FilterClickListener2(this, 1));
        }

        confirmButtonContainer.setOnClickListener(new FilterClickListener2(this, 2));

        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        listener = null;
    }

    /**
     * Does not call super. Title and type go into the bundle, while the list goes to AppCache, and
     * a null list is cached as an empty one.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putString("toolbarTitle", toolbarTitle);
        outState.putSerializable("filterType", filterType);
        cache.AppCache.putParcelableList("FILTER_BOTTOM_LIST", filtersList == null ? new ArrayList() : filtersList);
    }
}
