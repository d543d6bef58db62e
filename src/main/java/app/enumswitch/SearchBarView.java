/*
 * Sets up one search-bar variant inside a given parent layout, all from the constructor. Four
 * switches run over SearchBarLayout.of(type) in a fixed order: inflate and attach the row, look up
 * its views by id in the parent, apply icons and colors, then set the title or build the list
 * adapter. Each variant fills only some of the public view fields, and the rest stay null, so
 * later code must check the variant before touching a field. For the SEARCH_9 list variant,
 * setSelectedId and showSubCategories later refill the adapter and mark the chosen entry.
 */
package app.enumswitch;

import app.ui.adapter.SelectionAdapter;
import app.ui2.ShortLinkCreator;
import app.config.AppConfig;
import decoration.SpacingItemDecoration;
import app.decoration.DividerStyle;
import app.util2.AppDataStore;
import app.model.Category;
import app.helper.ActivityUiHelper;
import app.util.AppUtils;
import app.util.AppUtils2;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.SearchType;

import app.font.FontLoader;
import app.font.FontWeight;

/**
 * Builds the search bar for the configured {@link SearchType} inside
 * the parent layout: inflates the matching layout, looks up its views,
 * styles them and wires the click listeners.
 * {@code SEARCH_1} gets no search bar.
 */
public final class SearchBarView {
    /**
     * A non-null value makes the constructor attach a HeaderClickListener with index 2 to the
     * whole inflated row, except for SEARCH_10_OVERVIEW.
     */
    public final Object clickListener;
    /**
     * Used only by SEARCH_11: when count is 2 and this is non-null, the sort button is shown and
     * gets a HeaderClickListener with index 0.
     */
    public final Object sortListener;
    /**
     * Used only by SEARCH_11, the same way as sortListener, but for the filter button with index
     * 1.
     */
    public final Object filterListener;
    /**
     * Set for every variant that inflates a row; it stays null for SEARCH_1 because the
     * constructor returns before any lookup.
     */
    public RelativeLayout container;
    /**
     * Stays null for SEARCH_5 and SEARCH_9, which look up no icon.
     */
    public ImageButton iconButton;
    /**
     * Stays null for SEARCH_7 and SEARCH_9, which look up no title.
     */
    public TextView titleView;
    /**
     * Looked up only for SEARCH_9.
     */
    public RecyclerView recyclerView;
    /**
     * Created only for SEARCH_9; setSelectedId does nothing while this is null.
     */
    public SelectionAdapter resultAdapter;
    /**
     * Looked up only for SEARCH_11, as is filterButton.
     */
    public ImageButton sortButton;
    public ImageButton filterButton;

    /**
     * The final fields are assigned before the SEARCH_1 return, so they hold the state's listeners
     * even when no bar is built.
     */
    public SearchBarView(HeaderState state) {
        //extract UI parent, search-bar variant, item count,
        //and four event listeners from the HeaderState.
        ViewGroup parent = state.parent;
        SearchType type = state.type;
        int count = state.count;
        this.clickListener = state.first;
        this.sortListener = state.second;
        this.filterListener = state.third;
        // The fourth listener is used only by SEARCH_9, where it is cast to ShortLinkCreator for
        // the adapter.
        Object listener = state.fourth;

        //inflate the appropriate row layout for each
        //variant of search bar.

        //SEARCH_1 gets no search bar.
        if (type == SearchType.SEARCH_1) {
            // Nothing is added to the parent, and every view field stays null.
            return;
        }

        View v = null;

        // From SEARCH_3 on, the layout number does not follow the variant number. For example,
        // SEARCH_3 inflates item_searchbar_2 and SEARCH_11 inflates item_searchbar_7. A layout
        // value with no case here leaves v null, so nothing is attached.
        switch (SearchBarLayout.of(type)) {
            case SEARCH_1:
            case SEARCH_2:
                v = (RelativeLayout) ActivityUiHelper.surfaceNotifier(parent,
                        R.layout.item_searchbar_1, null);
                break;
            case SEARCH_3:
                v = (RelativeLayout) ActivityUiHelper.surfaceNotifier(parent,
                        R.layout.item_searchbar_2, null);
                break;
            case SEARCH_4:
                v = (RelativeLayout) ActivityUiHelper.surfaceNotifier(parent,
                        R.layout.item_searchbar_3, null);
                break;
            case SEARCH_5:
                v = (RelativeLayout) ActivityUiHelper.surfaceNotifier(parent,
                        R.layout.item_searchbar_4, null);
                break;
            case SEARCH_6:
                v = (RelativeLayout) ActivityUiHelper.surfaceNotifier(parent,
                        R.layout.item_searchbar_5, null);
                break;
            case SEARCH_7:
                v = (RelativeLayout) ActivityUiHelper.surfaceNotifier(parent,
                        R.layout.item_searchbar_6, null);
                break;
            case SEARCH_9:
                v = (RelativeLayout) ActivityUiHelper.surfaceNotifier(parent,
                        R.layout.item_searchbar_9_list, null);
                break;
            case SEARCH_11:
                v = (RelativeLayout) ActivityUiHelper.surfaceNotifier(parent,
                        R.layout.item_searchbar_7, null);
                break;
            case SEARCH_10_OVERVIEW:
                v = (RelativeLayout) ActivityUiHelper.surfaceNotifier(parent,
                        R.layout.item_searchbar_8, null);
                break;
        }

        //wire the search-bar click listener.

        if (v != null) {
            // The overview row never gets a row-wide click listener, even when clickListener is
            // set.
            if ((clickListener != null) && (type != SearchType.SEARCH_10_OVERVIEW)) {
                v.setOnClickListener(new HeaderClickListener(this, 2));
            }

            // The row must be attached before the next switch, because every lookup searches the
            // parent rather than v.
            parent.addView(v);
        }

        // The id suffixes match the inflated layout, not the variant name. For example, SEARCH_11
        // inflated item_searchbar_7 and looks up the *_7 ids.
        switch (SearchBarLayout.of(type)) {
            case SEARCH_1:
            case SEARCH_2:
                container = (RelativeLayout) parent.findViewById(
                        R.id.search_container_1);
                iconButton = (ImageButton) parent.findViewById(
                        R.id.search_bar_icon_1);
                titleView = (TextView) parent.findViewById(
                        R.id.search_bar_title_1);
                break;
            case SEARCH_3:
                container = (RelativeLayout) parent.findViewById(
                        R.id.search_container_2);
                titleView = (TextView) parent.findViewById(
                        R.id.search_bar_title_2);
                iconButton = (ImageButton) parent.findViewById(
                        R.id.search_bar_icon_2);
                break;
            case SEARCH_4:
                container = (RelativeLayout) parent.findViewById(
                        R.id.search_container_3);
                iconButton = (ImageButton) parent.findViewById(
                        R.id.search_bar_icon_3);
                titleView = (TextView) parent.findViewById(
                        R.id.search_bar_title_3);
                break;
            case SEARCH_5:
            {
                container = (RelativeLayout) parent.findViewById(
                        R.id.search_container_4);
                parent.findViewById(
                        R.id.search_bar_line_4);
                titleView = (TextView) parent.findViewById(
                        R.id.search_bar_title_4);
                break;
            }
            case SEARCH_6:
                container = (RelativeLayout) parent.findViewById(
                        R.id.search_container_5);
                titleView = (TextView) parent.findViewById(
                        R.id.search_bar_title_5);
                iconButton = (ImageButton) parent.findViewById(
                        R.id.search_bar_icon_5);
                break;
            case SEARCH_7:
                container = (RelativeLayout) parent.findViewById(
                        R.id.search_container_6);
                iconButton = (ImageButton) parent.findViewById(
                        R.id.search_bar_icon_6);
                break;
            case SEARCH_9:
                container = (RelativeLayout) parent.findViewById(
                        R.id.search_container_9);
                recyclerView = (RecyclerView) parent.findViewById(
                        R.id.recyclerview_9);
                break;
            case SEARCH_11:
                container = (RelativeLayout) parent.findViewById(
                        R.id.search_container_7);
                iconButton = (ImageButton) parent.findViewById(
                        R.id.search_bar_icon_7);
                titleView = (TextView) parent.findViewById(
                        R.id.search_bar_title_7);
                sortButton = (ImageButton) parent.findViewById(
                        R.id.search_bar_sort_icon_7);
                filterButton = (ImageButton) parent.findViewById(
                        R.id.search_bar_filter_icon_7);
                break;
            case SEARCH_10_OVERVIEW:
            {
                container = (RelativeLayout) parent.findViewById(
                        R.id.search_container_8);
                iconButton = (ImageButton) parent.findViewById(
                        R.id.search_bar_icon_8);
                titleView = (TextView) parent.findViewById(
                        R.id.search_bar_title_8);
                parent.findViewById(
                        R.id.search_bar_line_8);
                break;
            }
        }

        // Each case calls methods only on views found for the same variant in the lookup switch.
        // Styling a new view for a variant needs a matching lookup above, or the field is null.
        switch (SearchBarLayout.of(type)) {
            case SEARCH_1:
            case SEARCH_2:
                //  style: icon + container background
                iconButton.setImageResource(AppUtils.getSearchIcon());
                container.setBackgroundColor(AppConfig.getBackgroundColor(container.getContext()));
                break;
            case SEARCH_3:
            {
                //  style: icon + container background + outlined title background
                iconButton.setImageResource(AppUtils.getSearchIcon());
                container.setBackgroundColor(AppConfig.getBackgroundColor(container.getContext()));
                // mutate() gives this view its own drawable state, so changing the stroke does not
                // change other views that share the same background resource. The cast requires
                // the title's background to be a GradientDrawable.
                GradientDrawable d = (GradientDrawable) titleView.getBackground().mutate();
                // A stroke 2dp wide, converted to pixels and truncated to int, is drawn in the
                // main color around the title.
                d.setStroke((int) AppDataStore.dpToPx(2.0F), AppConfig.getMainColor(titleView.getContext()));
                iconButton.setBackgroundColor(AppConfig.getMainColor(iconButton.getContext()));
                break;
            }
            case SEARCH_4:
                iconButton.setImageResource(AppUtils.getSearchIcon());
                container.setBackgroundColor(AppConfig.getBackgroundColor(container.getContext()));
                break;
            case SEARCH_5:
                //  no icon bound here
                container.setBackgroundColor(AppConfig.getBackgroundColor(container.getContext()));
                break;
            case SEARCH_6:
                iconButton.setImageResource(AppUtils.getSearchIcon());
                container.setBackgroundColor(AppConfig.getBackgroundColor(container.getContext()));
                break;
            case SEARCH_7:
                iconButton.setImageResource(AppUtils.getSearchIcon());
                container.setBackgroundColor(AppConfig.getBackgroundColor(container.getContext()));
                break;
            case SEARCH_9:
                //  list-view variant - container bg only
                container.setBackgroundColor(AppConfig.getBackgroundColor(container.getContext()));
                break;
            case SEARCH_11:
                iconButton.setImageResource(AppUtils.getSearchIcon());
                sortButton.setImageResource(AppUtils.getSortIcon());
                filterButton.setImageResource(AppUtils.getFilterIcon());
                container.setBackgroundColor(AppConfig.getBackgroundColor(container.getContext()));
                break;
            case SEARCH_10_OVERVIEW:
                iconButton.setImageResource(AppUtils.getSearchIcon());
                container.setBackgroundColor(AppConfig.getBackgroundColor(container.getContext()));
                break;
        }

        // SEARCH_5 shows the search string in semi-bold, SEARCH_11 and the overview show search_q,
        // SEARCH_7 shows no text, and the remaining text variants show find_product in regular
        // weight.
        switch (SearchBarLayout.of(type)) {
            case SEARCH_1:
            case SEARCH_2:
                titleView.setText(AppUtils2.getText(R.string.find_product));
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
                break;
            case SEARCH_3:
            {
                titleView.setText(AppUtils2.getText(R.string.find_product));
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
                break;
            }
            case SEARCH_4:
                titleView.setText(AppUtils2.getText(R.string.find_product));
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
                break;
            case SEARCH_5:
                titleView.setText(AppUtils2.getText(R.string.search));
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
                break;
            case SEARCH_6:
                titleView.setText(AppUtils2.getText(R.string.find_product));
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
                break;
            case SEARCH_7:
            {
                //  blank: this variant has no title
                break;
            }
            case SEARCH_9:
            {
                //  build empty result list + adapter, wire
                //  to the configured adapter listener.
                ArrayList<Category> l = new ArrayList<>();
                resultAdapter = new SelectionAdapter(l, 0L, (ShortLinkCreator) listener);
                // This tells RecyclerView that item ids stay the same for the same entry across
                // data changes.
                resultAdapter.setHasStableIds(true);
                recyclerView.setAdapter(resultAdapter);
                // With no item animator, the notifyDataSetChanged in setSelectedId redraws the
                // rows without change animations.
                recyclerView.setItemAnimator(null);
                // The category chips scroll horizontally, left to right (not reversed).
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                // DIVIDER_4's spacing value is passed for both spacing arguments.
                recyclerView.addItemDecoration(new SpacingItemDecoration(recyclerView.getContext(), DividerStyle.DIVIDER_4.thickness, DividerStyle.DIVIDER_4.spacing, DividerStyle.DIVIDER_4.spacing));
                break;
            }
            case SEARCH_11:
            {
                titleView.setText(AppUtils2.getText(R.string.search_q));
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
                //  sort and filter buttons show only when count == 2
                //  and the matching listener is set.
                boolean sortEnabled = (count == 2) && (sortListener != null);
                sortButton.setVisibility(sortEnabled ? View.VISIBLE : View.GONE);
                boolean filterEnabled = (count == 2) && (filterListener != null);
                filterButton.setVisibility(filterEnabled ? View.VISIBLE : View.GONE);
                // Click listeners are attached only to buttons made visible just above.
                if (count == 2) {
                    if (sortListener != null) {
                        sortButton.setOnClickListener(new HeaderClickListener(this, 0));
                    }
                    if (filterListener != null) {
                        filterButton.setOnClickListener(new HeaderClickListener(this, 1));
                    }
                }
                break;
            }
            case SEARCH_10_OVERVIEW:
                titleView.setText(AppUtils2.getText(R.string.search_q));
                titleView.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
                break;
        }

    }

    /**
     * Replaces the adapter's items with a copy of list's contents, where a null list leaves the
     * adapter empty. It then selects the first entry whose id equals id. For example, ids [5, 8,
     * 8] with id 8 give selectedPosition 1, and no match leaves it at -1. This does nothing unless
     * the variant is SEARCH_9.
     */
    public final void setSelectedId(long id, ArrayList<Category> list) {
        if (resultAdapter != null) {
            resultAdapter.items.clear();

            if (list != null) {
                resultAdapter.items.addAll(list);
            }

            // select the item whose id matches, or none
            resultAdapter.selectedPosition = -1;
            for (int i = 0; i < resultAdapter.items.size(); i++) {
                // Each item is cast to Category, so the adapter's list must hold only Category
                // entries.
                if (((Category) resultAdapter.items.get(i)).getId() == id) {
                    resultAdapter.selectedPosition = i;
                    break;
                }
            }
            // A full rebind redraws both the new items and the changed selection.
            resultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the sub-categories of the category with this id in the SEARCH_9 list, as setSelectedId
     * does (the product list's category clicks call it by this name).
     */
    public final void showSubCategories(long id, ArrayList<Category> list) {
        setSelectedId(id, list);
    }
}
