package app.ui2;

import android.text.Editable;
import android.view.View;

import app.tasks2.TaskCallback;
import app.ui.adapter.SearchAdapter;
import app.util.ShopUtils;

/**
 * Follows the search field: keeps the typed text, shows the clear icon only while there is text
 * (when the end icon is not the scanner), and asks the shop for autocomplete hints (kind 3 of
 * TaskCallback fills the list) once typing pauses for HINTS_DELAY_MS. An empty field shows the recent
 * searches again and asks nothing.
 */
public final class SearchTextWatcher extends AfterTextWatcher {

    public static final long HINTS_DELAY_MS = 300L;

    public final SearchFragment fragment;

    public SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.searchText = s.toString();
        if (!fragment.enableBarcodeScanner) {
            boolean hasText = s.length() > 0;
            fragment.endIconButton.setVisibility(hasText ? View.VISIBLE : View.INVISIBLE);
            fragment.endIconButton.setClickable(hasText);
        }
        fragment.handler.removeCallbacksAndMessages(null);
        if (fragment.hintsLoadTask != null) {
            fragment.hintsLoadTask.cancel();
        }
        final String input = fragment.searchText.trim();
        SearchAdapter adapter = fragment.searchAdapter;
        adapter.query = fragment.searchText;
        if (input.isEmpty()) {
            adapter.items.clear();
            adapter.showingRecent = true;
            adapter.notifyDataSetChanged();
            return;
        }
        fragment.handler.postDelayed(() -> {
            fragment.hintsLoadTask = ShopUtils.createApi(0, false).autocompleteProducts(input);
            fragment.hintsLoadTask.enqueue(new TaskCallback(3, fragment));
        }, HINTS_DELAY_MS);
    }
}
