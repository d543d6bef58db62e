package app.click;

import android.view.View;

/**
 * Click on a snackbar's action button: runs the action's listener, then dismisses the snackbar
 * with the action event (1), as Material's Snackbar.setAction does.
 */
public final class SnackbarClickListener implements View.OnClickListener {

  public final BaseSnackbar snackbar;
  public final int kind;
  public final View.OnClickListener listener;

  public SnackbarClickListener(BaseSnackbar snackbar, int kind, View.OnClickListener listener) {
    this.snackbar = snackbar;
    this.kind = kind;
    this.listener = listener;
  }

  @Override
  public final void onClick(View view) {
    listener.onClick(view);
    snackbar.dismiss(1);
  }
}
