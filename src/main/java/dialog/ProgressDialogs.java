package dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * A dialog that shows a spinning indicator and a message while a request runs (creating a
 * wishlist share link, adding to the cart). It cannot be cancelled by the user; the screen
 * dismisses it when the answer comes.
 */
public final class ProgressDialogs {

    private ProgressDialogs() {
    }

    public static AlertDialog create(Context context, String message) {
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);

        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);

        return new MaterialAlertDialogBuilder(context).setView(layout).setCancelable(false).create();
    }
}
