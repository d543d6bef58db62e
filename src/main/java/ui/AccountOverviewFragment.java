package ui;

import android.content.Context;

/**
 * A screen whose button or retry action ClickHandler runs through this type (ForgotPasswordFragment).
 */
public interface AccountOverviewFragment {

    /** Runs the screen's action with context (ForgotPasswordFragment sends the reset request). */
    void reload(Context context);
}
