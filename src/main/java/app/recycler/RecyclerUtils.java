package app.recycler;

import retrofit2.Response;
import app.errors.ErrorUtils;
import android.content.Context;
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

    /** Records a failed request's error (ErrorUtils.log). */
    public static void reportError(Throwable error, Throwable cause) {
        ErrorUtils.log(error, cause);
    }

    /**
     * Shows the server's messages of a failed response joined by separator, or the text of
     * fallbackRes when it sent none (ErrorUtils.showError).
     */
    public static void showResponseError(int fallbackRes, Response response, String separator, Context context) {
        ErrorUtils.showError(fallbackRes, response, separator, context);
    }
}
