package ui;

import android.content.Context;

/**
 * A screen whose button or retry action ClickHandler runs through this type (RegisterFragment).
 */
public interface CartFragment {

    /** Runs the screen's action with context (RegisterFragment sends the registration). */
    void reload(Context context);
}
