/*
 * Sets a snackbar's on-screen time from the accessibility settings before showing it. setAction
 * shows or hides the action button and records whether there is one in hasAction. showSnackbar
 * reads that flag to pick a timeout, sets that timeout for the single show() call, and then puts
 * back the caller's duration. A duration of -2 means the snackbar stays until it is dismissed.
 */
package app.click;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;

import com.google.android.material.snackbar.SnackbarContentLayout;

import nl.fentetia.R;

public final class AccessibleSnackbar extends BaseSnackbar {

  public static final int[] SNACKBAR_STYLE_ATTRS = new int[] {
      R.attr.snackbarButtonStyle,
      R.attr.snackbarTextViewStyle
  };

  public final AccessibilityManager accessibilityManager;
  /**
   * Set only by setAction; showSnackbar reads it to decide whether the timeout must allow for an
   * interactive control.
   */
  public boolean hasAction;

  public AccessibleSnackbar(Context context, ViewGroup parent,
      SnackbarContentLayout content, SnackbarContentLayout content2) {
    super(context, parent, content, content2);

    accessibilityManager = (AccessibilityManager) parent.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
  }

  public final void setAction(String actionText, final View.OnClickListener listener) {
    // The first child of view must be a SnackbarContentLayout, or this cast throws.
    final Button actionView = ((SnackbarContentLayout) view.getChildAt(0)).getActionView();
    // Null or empty text hides the button and clears its listener, so a hidden action can't fire.
    if (!TextUtils.isEmpty(actionText)) {
      hasAction = true;
      actionView.setVisibility(View.VISIBLE);
      actionView.setText(actionText);
      actionView.setOnClickListener(new SnackbarClickListener(this, 0, listener));
    } else {
      actionView.setVisibility(View.GONE);
      actionView.setOnClickListener(null);
      hasAction = false;
    }
  }

  public final void showSnackbar() {
    // Stays -2 when the requested duration is -2, so an indefinite snackbar is never given a
    // timeout.
    int recommendedTimeoutMillis = -2;
    int duration = getDuration();
    if (duration != -2) {
      // API level 29
      if (Build.VERSION.SDK_INT >= 29) {
        // On API 29 and up the system scales the duration to the user's preference, and it asks
        // for more time when the content includes controls.
        recommendedTimeoutMillis = accessibilityManager.getRecommendedTimeoutMillis(duration,
            AccessibilityManager.FLAG_CONTENT_ICONS
                | AccessibilityManager.FLAG_CONTENT_TEXT
                | (hasAction ? AccessibilityManager.FLAG_CONTENT_CONTROLS : 0));
      } else if (hasAction && accessibilityManager.isTouchExplorationEnabled())  {
        // With an action and touch exploration on, show until dismissed
        recommendedTimeoutMillis = -2;
      } else {
        // With no action, or with touch exploration off, the duration passes through unchanged:
        // 3000 with no action on API 28 stays 3000.
        recommendedTimeoutMillis = duration;
      }
    }

    // Material's SnackbarManager keeps the records: show() queues this snackbar, or gives the one
    // already showing the new duration and restarts its timeout. The duration the caller set is
    // kept for the next call.
    setDuration(recommendedTimeoutMillis);
    show();
    // Restoring here means that repeated calls each start again from the caller's value, not from
    // an already adjusted one.
    setDuration(duration);
  }
}
