package app.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List helpers shared by the screens.
 */
public final class RecyclerUtils {

    private RecyclerUtils() {
    }

    /**
     * Lays the list out as one line of rows: orientation 1 (RecyclerView.VERTICAL) top to bottom,
     * 0 (HORIZONTAL) start to end.
     */
    public static void setLinearLayoutManager(int orientation, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, false));
    }

    /** Joins the two texts; a null part reads "null", as string concatenation writes it. */
    public static String concat(String prefix, String value) {
        return prefix + value;
    }
}
