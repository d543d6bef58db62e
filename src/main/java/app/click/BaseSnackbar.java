package app.click;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * The app's transient bar at the bottom of a parent, on Material's BaseTransientBottomBar, which
 * keeps the queue of bars (Material's SnackbarManager) and their animations. dismiss(event) hides
 * the bar and reports why (1 action, 3 manual, as BaseCallback's DISMISS_EVENT_ constants).
 */
public class BaseSnackbar extends BaseTransientBottomBar<BaseSnackbar> {

  public BaseSnackbar(Context context, ViewGroup parent, View content, com.google.android.material.snackbar.ContentViewCallback contentViewCallback) {
    super(context, parent, content, contentViewCallback);
  }

  public final void dismiss(int event) {
    dispatchDismiss(event);
  }

  /** Dismisses the bar for the given event, as ClickHandler's action click (1) calls it. */
  public final void notifyDismissed(int event) {
    dispatchDismiss(event);
  }

  @Override
  public void dispatchDismiss(int event) {
    super.dispatchDismiss(event);
  }
}
