package ui;

import android.content.Context;

/**
 * A screen whose button or retry action ClickHandler runs through this type (LoginFragment).
 */
public interface OrderListFragment {

    /** Runs the screen's action with context (LoginFragment sends the login). */
    void reload(Context context);
}
