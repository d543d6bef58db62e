package app.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.errors.ErrorUtils;
import retrofit2.Response;

import android.text.TextUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import nl.fentetia.R;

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

    /** Shows an error reply's messages joined by separator, or the text of fallbackRes (see ErrorUtils). */
    public static void showErrorMessage(int fallbackRes, Response response, String separator, Context context) {
        ErrorUtils.showError(fallbackRes, response, separator, context);
    }

    /** Records a failed call's exception (see ErrorUtils). */
    public static void log(Throwable throwable, Throwable cause) {
        ErrorUtils.log(throwable, cause);
    }

    /** Records a failed call's exception (see ErrorUtils). */
    public static void logError(Throwable throwable, Throwable cause) {
        ErrorUtils.log(throwable, cause);
    }

    /** Records a failed call's exception (see ErrorUtils). */
    /** The same as logError. */
    public static void logException(Throwable throwable, Throwable cause) {
        ErrorUtils.log(throwable, cause);
    }

    /** The same as logError. */
    public static void reportError(Throwable throwable, Throwable cause) {
        ErrorUtils.log(throwable, cause);
    }

    /** Shows an error reply's messages joined by separator, or the text of fallbackRes (see ErrorUtils). */
    /** The same as showErrorMessage. */
    public static void showResponseError(int fallbackRes, Response response, String separator, Context context) {
        ErrorUtils.showError(fallbackRes, response, separator, context);
    }

    /**
     * Shows an error reply's messages joined by separator, or the text of fallbackRes, in a dialog
     * with a close button.
     */
    public static void showErrorDialog(int fallbackRes, Response response, String separator, Context context) {
        String message = TextUtils.join(separator, ErrorUtils.parseError(response, context.getString(fallbackRes)).getErrorMessage());
        new MaterialAlertDialogBuilder(context)
                .setMessage(message)
                .setNeutralButton(context.getString(R.string.alert_dialog_close), (dialog, which) -> dialog.dismiss())
                .setCancelable(true)
                .show();
    }
}
