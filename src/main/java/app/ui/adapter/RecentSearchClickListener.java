/*
 * Handles clicks on a recent-search row. Action 0 deletes that entry from the search history
 * database and reloads the adapter's list from it, and any other action runs a search with the
 * entry's text. Both paths read the entry at the holder's adapter position and reach the search
 * screen by casting the adapter's listener to SearchFragment.
 */
package app.ui.adapter;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import app.data.DatabaseEvents;
import listener.SearchHost;
import app.ui2.SearchFragment;

import java.util.ArrayList;

public final class RecentSearchClickListener implements View.OnClickListener { public final void onClick(final View view) {
		switch (action) {
			case 0: {
				// A position of -1 means the row is unbound, so the click is dropped.
				if (holder.getAdapterPosition() != -1) {
					final String hint = (String) holder.adapter.recentItems.get(holder.getAdapterPosition());
					final SearchHost host = holder.adapter.listener;
					final SearchFragment fragment = (SearchFragment) host;
					final SQLiteOpenHelper helper = fragment.searchHistoryDatabase;
					// Remove the entry from the stored search history
					synchronized (helper) {
						final SQLiteDatabase db = helper.getWritableDatabase();
						// Deletes every history row whose search_input equals the hint, so
						// repeated entries of the same text go together.
						db.delete("recent_search_history_table",
								String.format("%s = ?", "search_input"), new String[]{hint});
						DatabaseEvents.notifyChanged();
						db.close();
					}
					final SearchAdapter searchAdapter = fragment.searchAdapter;
					// The list is reread from storage rather than edited in place, so it matches
					// exactly what the delete left.
					final ArrayList list = fragment.searchHistoryDatabase.getRecentSearches();
					searchAdapter.recentItems.clear();
					searchAdapter.recentItems.addAll(list);
					searchAdapter.notifyDataSetChanged();
				}
				break;
			}
			default: {
				if (holder.getAdapterPosition() != -1) {
					final String hint = (String) holder.adapter.recentItems.get(holder.getAdapterPosition());
					final SearchHost host = holder.adapter.listener;
					((SearchFragment) host).performSearch(hint);
				}
				break;
			}
		}
	}

	public final RecentSearchViewHolder holder;
	public final int action;

	public RecentSearchClickListener(RecentSearchViewHolder holder, int action) {
		this.action = action;
		this.holder = holder;
	}
}
