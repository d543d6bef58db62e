/*
 * Builds the sort and filter bar for one SortFilterType inside a host container and keeps
 * references to its parts. The constructor makes four passes keyed on the same type: it inflates
 * the layout and adds it to the container, looks up the sort, filter and category views by that
 * layout's ids, sets icons and the background colour, and then sets texts, fonts, dividers and
 * click listeners. Each click listener is a SortFilterClickListener given this object and a code
 * unique to the type and button. Which fields end up non-null depends on the type, and the later
 * passes touch only the fields that the lookup pass set for that type.
 */
package app.enumswitch;

import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.DialogUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.helper.ActivityUiHelper;

import filter.BrandFilterHolder;

import app.config.AppConfig;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.SortFilterType;

import app.font.FontLoader;
import app.font.FontWeight;

import app.decoration.DividerStyle;

/**
 * Holds only view references and the handler; after construction, setItemsCount is its one method.
 */
public final class SortFilterView {

    /**
     * Assigned before any early return, so it holds params.clickHandler even when no bar is built.
     */
    public final BrandFilterHolder brandFilterHolder;

    /**
     * This and the view fields below stay null when the constructor returns early or the type has
     * no case; which ones are set for each type is decided at the lookup switch.
     */
    public ViewGroup sortFilterContainer;

    public ViewGroup sortContainer;
    public ImageButton sortIcon;
    public TextView sortTitle;

    public ViewGroup filtersContainer;
    public ImageButton filtersIcon;
    public TextView filtersTitle;

    /**
     * Only SORTFILTER_3 sets the two category fields; setItemsCount relies on
     * categoryItemsCountTitle staying null for the other types.
     */
    public TextView categoryTitle;
    public TextView categoryItemsCountTitle;

    public SortFilterView(SortFilterParams params) {

        // Each params field is cast to its expected type, so a wrong type throws
        // ClassCastException before anything is inflated.
        ViewGroup defaultContainer = (ViewGroup) params.defaultContainer;
        ViewGroup twoRowsContainer = (ViewGroup) params.twoRowsContainer;
        SortFilterType sortFilterType = (SortFilterType) params.type;
        this.brandFilterHolder = (BrandFilterHolder) params.clickHandler;
        boolean headerDisabled = params.headerDisabled;

        // Returning here leaves every view field null and adds nothing to either container;
        // headerDisabled wins over any type.
        if (sortFilterType == SortFilterType.SORTFILTER_1 || headerDisabled) {
            return;
        }

        // SORTFILTER_5 is the only type hosted by twoRowsContainer; every other type goes into
        // defaultContainer, which addView and findViewById below dereference.
        ViewGroup container = sortFilterType == SortFilterType.SORTFILTER_5 ? twoRowsContainer : defaultContainer;
        View view = null;
        switch (sortFilterType) {
            default:
                break;
            case SORTFILTER_1:
                // Each cast matches the layout's root class, and a root of another class throws
                // ClassCastException; SORTFILTER_3 alone has a ConstraintLayout root.
                view = (LinearLayout) ActivityUiHelper.inflate(container, R.layout.item_sort_filter_1, null);
                break;
            case SORTFILTER_2:
                view = (LinearLayout) ActivityUiHelper.inflate(container, R.layout.item_sort_filter_2, null);
                break;
            case SORTFILTER_3:
                view = (ConstraintLayout) ActivityUiHelper.inflate(container, R.layout.item_sort_filter_3, null);
                break;
            case SORTFILTER_4:
                view = (LinearLayout) ActivityUiHelper.inflate(container, R.layout.item_sort_filter_4, null);
                break;
            case SORTFILTER_5:
                view = (LinearLayout) ActivityUiHelper.inflate(container, R.layout.item_sort_filter_5, null);
                break;
            case SORTFILTER_6:
                view = (LinearLayout) ActivityUiHelper.inflate(container, R.layout.item_sort_filter_6, null);
                break;
            case SORTFILTER_7:
                view = (LinearLayout) ActivityUiHelper.inflate(container, R.layout.item_sort_filter_7, null);
                break;
            case SORTFILTER_8:
                view = (LinearLayout) ActivityUiHelper.inflate(container, R.layout.item_sort_filter_8, null);
                break;
        }
        // A type without a case inflates nothing, so nothing is added, and the later switches also
        // give it no views.
        if (view != null) {
            container.addView(view);
        }

        container = sortFilterType == SortFilterType.SORTFILTER_5 ? twoRowsContainer : defaultContainer;
        // findViewById searches the whole container, not only the view just added, so another
        // child carrying the same id could be found instead.
        switch (sortFilterType) {
            default:
                break;
            case SORTFILTER_1:
                sortFilterContainer = container.findViewById(R.id.sort_filter_container_1);
                sortContainer = container.findViewById(R.id.sort_container_1);
                sortTitle = container.findViewById(R.id.sort_title_1);
                sortIcon = container.findViewById(R.id.sort_icon_1);
                filtersContainer = container.findViewById(R.id.filters_container_1);
                filtersTitle = container.findViewById(R.id.filters_title_1);
                filtersIcon = container.findViewById(R.id.filters_icon_1);
                break;
            case SORTFILTER_2:
                sortFilterContainer = container.findViewById(R.id.sort_filter_container_2);
                sortContainer = container.findViewById(R.id.sort_container_2);
                sortTitle = container.findViewById(R.id.sort_title_2);
                sortIcon = container.findViewById(R.id.sort_icon_2);
                filtersContainer = container.findViewById(R.id.filters_container_2);
                filtersTitle = container.findViewById(R.id.filters_title_2);
                filtersIcon = container.findViewById(R.id.filters_icon_2);
                break;
            case SORTFILTER_3:
                sortFilterContainer = container.findViewById(R.id.sort_filter_container_3);
                sortContainer = container.findViewById(R.id.sort_container_3);
                sortTitle = container.findViewById(R.id.sort_title_3);
                sortIcon = container.findViewById(R.id.sort_icon_3);
                filtersContainer = container.findViewById(R.id.filters_container_3);
                filtersTitle = container.findViewById(R.id.filters_title_3);
                filtersIcon = container.findViewById(R.id.filters_icon_3);
                ViewGroup categoryContainer = container.findViewById(R.id.category_container_3);
                categoryTitle = container.findViewById(R.id.category_title_3);
                categoryItemsCountTitle = container.findViewById(R.id.category_items_count_title_3);
                break;
            // SORTFILTER_4 finds only the frame and the two icons; its later cases use nothing
            // else, and its listeners go on the icons.
            case SORTFILTER_4:
                sortFilterContainer = container.findViewById(R.id.sort_filter_container_4);
                sortIcon = container.findViewById(R.id.sort_icon_4);
                filtersIcon = container.findViewById(R.id.filters_icon_4);
                break;
            case SORTFILTER_5:
                sortFilterContainer = container.findViewById(R.id.sort_filter_container_5);
                sortContainer = container.findViewById(R.id.sort_container_5);
                sortTitle = container.findViewById(R.id.sort_title_5);
                sortIcon = container.findViewById(R.id.sort_icon_5);
                filtersContainer = container.findViewById(R.id.filters_container_5);
                filtersTitle = container.findViewById(R.id.filters_title_5);
                filtersIcon = container.findViewById(R.id.filters_icon_5);
                break;
            case SORTFILTER_6:
                sortFilterContainer = container.findViewById(R.id.sort_filter_container_6);
                sortContainer = container.findViewById(R.id.sort_container_6);
                sortTitle = container.findViewById(R.id.sort_title_6);
                sortIcon = container.findViewById(R.id.sort_icon_6);
                filtersContainer = container.findViewById(R.id.filters_container_6);
                filtersTitle = container.findViewById(R.id.filters_title_6);
                filtersIcon = container.findViewById(R.id.filters_icon_6);
                break;
            case SORTFILTER_7:
                sortFilterContainer = container.findViewById(R.id.sort_filter_container_7);
                sortContainer = container.findViewById(R.id.sort_container_7);
                sortTitle = container.findViewById(R.id.sort_title_7);
                sortIcon = container.findViewById(R.id.sort_icon_7);
                filtersContainer = container.findViewById(R.id.filters_container_7);
                filtersTitle = container.findViewById(R.id.filters_title_7);
                filtersIcon = container.findViewById(R.id.filters_icon_7);
                break;
            // SORTFILTER_8 finds no icons, so its later cases set only the background, titles and
            // containers.
            case SORTFILTER_8:
                sortFilterContainer = container.findViewById(R.id.sort_filter_container_8);
                sortContainer = container.findViewById(R.id.sort_container_8);
                sortTitle = container.findViewById(R.id.sort_title_8);
                filtersContainer = container.findViewById(R.id.filters_container_8);
                filtersTitle = container.findViewById(R.id.filters_title_8);
                break;
        }

        // Every type except SORTFILTER_4 gets its background colour from
        // AppConfig.getSortFilterColor. Icons: the triangular-down drawable for 1, 5 and 7, the
        // AppUtils sort and filter icons for 3 and 4, and none set for 2, 6 and 8.
        switch (sortFilterType) {
            default:
                break;
            case SORTFILTER_1:
                // A layout lacking one of the looked-up ids leaves that field null, and its first
                // use in these switches throws NullPointerException.
                sortIcon.setImageResource(R.drawable.icon_triangular_down);
                filtersIcon.setImageResource(R.drawable.icon_triangular_down);
                sortFilterContainer.setBackgroundColor(AppConfig.getSortFilterColor(sortFilterContainer.getContext()));
                break;
            case SORTFILTER_2:
                sortFilterContainer.setBackgroundColor(AppConfig.getSortFilterColor(sortFilterContainer.getContext()));
                break;
            case SORTFILTER_3:
                sortIcon.setImageResource(AppUtils.getSortIcon());
                filtersIcon.setImageResource(AppUtils.getFilterIcon());
                sortFilterContainer.setBackgroundColor(AppConfig.getSortFilterColor(sortFilterContainer.getContext()));
                break;
            case SORTFILTER_4:
                sortIcon.setImageResource(AppUtils.getSortIcon());
                filtersIcon.setImageResource(AppUtils.getFilterIcon());
                break;
            case SORTFILTER_5:
                sortIcon.setImageResource(R.drawable.icon_triangular_down);
                filtersIcon.setImageResource(R.drawable.icon_triangular_down);
                sortFilterContainer.setBackgroundColor(AppConfig.getSortFilterColor(sortFilterContainer.getContext()));
                break;
            case SORTFILTER_6:
                sortFilterContainer.setBackgroundColor(AppConfig.getSortFilterColor(sortFilterContainer.getContext()));
                break;
            case SORTFILTER_7:
                sortIcon.setImageResource(R.drawable.icon_triangular_down);
                filtersIcon.setImageResource(R.drawable.icon_triangular_down);
                sortFilterContainer.setBackgroundColor(AppConfig.getSortFilterColor(sortFilterContainer.getContext()));
                break;
            case SORTFILTER_8:
                sortFilterContainer.setBackgroundColor(AppConfig.getSortFilterColor(sortFilterContainer.getContext()));
                break;
        }

        container = sortFilterType == SortFilterType.SORTFILTER_5 ? twoRowsContainer : defaultContainer;
        // REGULAR is the weight for most titles; SORTFILTER_5 uses BOLD for both titles, and
        // SORTFILTER_3 uses EXTRA_BOLD for its category title.
        FontWeight fontWeight = FontWeight.REGULAR;
        // Listener codes for sort and filters: type 1 gets 0 and 7, 2 gets 8 and 9, 3 gets 10 and
        // 11, 4 gets 12 and 13, 5 gets 14 and 15, 6 gets 1 and 2, 7 gets 3 and 4, and 8 gets 5 and
        // 6, so each code from 0 to 15 is used once.
        switch (sortFilterType) {
            default:
                break;
            case SORTFILTER_1:
                sortTitle.setText(AppUtils2.getText(R.string.sort_by_title));
                filtersTitle.setText(AppUtils2.getText(R.string.filters_title));
                sortTitle.setTypeface(FontLoader.getTypeface(fontWeight));
                filtersTitle.setTypeface(FontLoader.getTypeface(fontWeight));
                sortContainer.setOnClickListener(new SortFilterClickListener(this, 0));
                filtersContainer.setOnClickListener(new SortFilterClickListener(this, 7));
                break;
            case SORTFILTER_2:
                sortTitle.setText(AppUtils2.getText(R.string.sort_by_title));
                filtersTitle.setText(AppUtils2.getText(R.string.filters_title));
                sortTitle.setTypeface(FontLoader.getTypeface(fontWeight));
                filtersTitle.setTypeface(FontLoader.getTypeface(fontWeight));
                sortContainer.setOnClickListener(new SortFilterClickListener(this, 8));
                filtersContainer.setOnClickListener(new SortFilterClickListener(this, 9));
                break;
            case SORTFILTER_3:
                sortTitle.setText(AppUtils2.getText(R.string.sort_by_title));
                filtersTitle.setText(AppUtils2.getText(R.string.filters_title));
                // Only the category fonts are set here; the count text comes from setItemsCount,
                // and categoryTitle gets no text in this constructor.
                categoryTitle.setTypeface(FontLoader.getTypeface(FontWeight.EXTRA_BOLD));
                categoryItemsCountTitle.setTypeface(FontLoader.getTypeface(fontWeight));
                sortTitle.setTypeface(FontLoader.getTypeface(fontWeight));
                filtersTitle.setTypeface(FontLoader.getTypeface(fontWeight));
                sortContainer.setOnClickListener(new SortFilterClickListener(this, 10));
                filtersContainer.setOnClickListener(new SortFilterClickListener(this, 11));
                break;
            case SORTFILTER_4:
                // Type 4 has no sort or filter containers, so the listeners go on the icon buttons
                // themselves.
                sortIcon.setOnClickListener(new SortFilterClickListener(this, 12));
                filtersIcon.setOnClickListener(new SortFilterClickListener(this, 13));
                break;
            case SORTFILTER_5:
                sortTitle.setText(AppUtils2.getText(R.string.sort_by_title));
                filtersTitle.setText(AppUtils2.getText(R.string.filters_title));
                sortTitle.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
                filtersTitle.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
                // Only types 5 and 7 have a divider. Its colour and width come from
                // DividerStyle.DEFAULT_VIEW_LINE, and the int cast drops any fractional part of
                // the width.
                View divider = container.findViewById(R.id.sort_filter_divider_5);
                divider.setBackgroundColor(DividerStyle.DEFAULT_VIEW_LINE.color);
                divider.getLayoutParams().width = (int) DividerStyle.DEFAULT_VIEW_LINE.width;
                sortContainer.setOnClickListener(new SortFilterClickListener(this, 14));
                filtersContainer.setOnClickListener(new SortFilterClickListener(this, 15));
                break;
            case SORTFILTER_6:
                sortTitle.setText(AppUtils2.getText(R.string.sort_by_title));
                filtersTitle.setText(AppUtils2.getText(R.string.filters_title));
                sortTitle.setTypeface(FontLoader.getTypeface(fontWeight));
                filtersTitle.setTypeface(FontLoader.getTypeface(fontWeight));
                sortContainer.setOnClickListener(new SortFilterClickListener(this, 1));
                filtersContainer.setOnClickListener(new SortFilterClickListener(this, 2));
                break;
            case SORTFILTER_7:
                sortTitle.setText(AppUtils2.getText(R.string.sort_by_title));
                filtersTitle.setText(AppUtils2.getText(R.string.filters_title));
                sortTitle.setTypeface(FontLoader.getTypeface(fontWeight));
                filtersTitle.setTypeface(FontLoader.getTypeface(fontWeight));
                View divider2 = container.findViewById(R.id.sort_filter_divider_7);
                divider2.setBackgroundColor(DividerStyle.DEFAULT_VIEW_LINE.color);
                divider2.getLayoutParams().width = (int) DividerStyle.DEFAULT_VIEW_LINE.width;
                sortContainer.setOnClickListener(new SortFilterClickListener(this, 3));
                filtersContainer.setOnClickListener(new SortFilterClickListener(this, 4));
                break;
            case SORTFILTER_8:
                sortTitle.setText(AppUtils2.getText(R.string.sort_by_title));
                filtersTitle.setText(AppUtils2.getText(R.string.filters_title));
                sortTitle.setTypeface(FontLoader.getTypeface(fontWeight));
                filtersTitle.setTypeface(FontLoader.getTypeface(fontWeight));
                sortContainer.setOnClickListener(new SortFilterClickListener(this, 5));
                filtersContainer.setOnClickListener(new SortFilterClickListener(this, 6));
                break;
        }
    }

    /**
     * Shows the item count under the category title and does nothing unless the view was built as
     * SORTFILTER_3. Example: 1 gives "1 " followed by the item string, 0 or 5 use the items
     * string, and null clears the text and hides the view.
     */
    public final void setItemsCount(Integer count) {
        if (categoryItemsCountTitle != null) {
            // count == 1 unboxes count, which is non-null on that branch; the number is formatted
            // under DialogUtils.defaultLocale().
            categoryItemsCountTitle.setText(count == null ? "" : String.format(
                    DialogUtils.defaultLocale(),
                    "%d %s",
                    count,
                    AppUtils2.getText(count == 1 ? R.string.item : R.string.items)));
            // GONE for null, so the hidden view also gives up its space; any count, even 0, makes
            // it visible.
            categoryItemsCountTitle.setVisibility(count == null ? View.GONE : View.VISIBLE);
        }
    }
}
