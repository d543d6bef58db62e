/*
 * Lists either recent searches or search hints for the current query, chosen by the showingRecent
 * flag, which the constructor sets when there are no hints. Every callback checks that flag, so it
 * decides view type, item count, ids, holder class and binding together. Hint rows show the
 * lowercased hint with the first literal match of the query wrapped in colored HTML.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import app.util.HtmlUtils;
import app.util.ViewInflater;

import androidx.recyclerview.widget.RecyclerView;

import listener.SearchHost;

import java.util.Objects;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import nl.fentetia.R;

public final class SearchAdapter extends RecyclerView.Adapter {

    public final ArrayList items;
    public final ArrayList recentItems;
    /**
     * Public and not final; after changing it the adapter must be refreshed, because holders are
     * created by this flag, not by the viewType argument, and the cast in onBindViewHolder relies
     * on the two matching.
     */
    public boolean showingRecent;
    public final SearchHost listener;
    public String query;

    public SearchAdapter(ArrayList items, ArrayList recentItems, String query, SearchHost listener) {
        this.items = items;
        this.recentItems = recentItems;
        this.listener = listener;
        this.query = query;
        // A null or empty hint list starts the adapter in recent-search mode.
        this.showingRecent = items == null || items.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        return showingRecent ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return showingRecent ? (recentItems != null ? recentItems.size() : 0)
                : (items != null ? items.size() : 0);
    }

    @Override
    public long getItemId(int position) {
        // Ids hash the string itself, so equal strings get the same id.
        return showingRecent ? Objects.hash(recentItems.get(position))
                : Objects.hash(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (showingRecent) {
            return new RecentSearchViewHolder(this, ViewInflater.inflate(parent, R.layout.item_search_recent, parent, false));
        } else {
            return new SearchResultViewHolder(this, ViewInflater.inflate(parent, R.layout.item_search_hint, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (showingRecent) {
            RecentSearchViewHolder viewHolder = (RecentSearchViewHolder) holder;
            // Recent entries are shown lowercased.
            String recentItem = ((String) viewHolder.adapter.recentItems.get(position)).toLowerCase();

            viewHolder.recentTitle.setText(recentItem);
        } else {
            SearchResultViewHolder viewHolder = (SearchResultViewHolder) holder;
            String item = ((String) viewHolder.adapter.items.get(position)).toLowerCase();

            String query = viewHolder.adapter.query;
            String highlight = HtmlUtils.getColoredText(R.color.textPrimary,
                    viewHolder.resultTitle.getContext(), query);

            // Pattern.quote makes the query match literally, and quoteReplacement keeps $ or
            // backslashes in the markup from being read as group references. Example: hint Red
            // Shoes becomes red shoes, and query red has its first occurrence replaced by the
            // colored markup; since only the hint is lowercased, a query with capitals finds no
            // match and the plain hint is shown.
            viewHolder.resultTitle.setText(HtmlUtils.fromHtml(item.replaceFirst(Pattern.quote(query), Matcher.quoteReplacement(highlight))));
        }
    }

}
