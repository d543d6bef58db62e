/*
 * Dialog button listener for SplashFragment whose action code chooses the outcome of the update
 * warning and startup dialogs. Codes 0 to 2 first record in GuestPreferences that the warning was
 * shown for version 8.12. Code 0 then continues to initScreen, code 1 also marks the warning as
 * ignored before continuing, and code 2 calls handleServicesUnavailable(false). Codes 3, 5 and 7
 * call finishAffinity, code 4 calls handleServicesUnavailable(true), and code 6 and any other code
 * retry loadStartupData with the fragment's forceReloadApp flag.
 */
package app.ui2;

import android.content.DialogInterface;

import app.enumswitch.GuestPreferences;

import nl.fentetia.app.activity.MainActivity;

public final class UpdateWarningClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final SplashFragment host;

    public UpdateWarningClickListener(SplashFragment splashFragment, int i) {
        this.action = i;
        this.host = splashFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index passed in is not used; only the action code decides the outcome.
        int i2 = this.action;
        SplashFragment splashFragment = this.host;
        switch (i2) {
            case 0:
                int i3 = SplashFragment.DEFAULT_VALUE;
                splashFragment.getClass();
                GuestPreferences.writeBoolean("update_warning_shown");
                GuestPreferences.writeString("update_warning_last_version", "8.12");
                ((MainActivity) splashFragment.callback).initScreen();
                return;
            case 1:
                int i4 = SplashFragment.DEFAULT_VALUE;
                splashFragment.getClass();
                GuestPreferences.writeBoolean("update_warning_shown");
                GuestPreferences.writeBoolean("update_warning_ignored");
                GuestPreferences.writeString("update_warning_last_version", "8.12");
                ((MainActivity) splashFragment.callback).initScreen();
                return;
            case 2:
                int i5 = SplashFragment.DEFAULT_VALUE;
                splashFragment.getClass();
                GuestPreferences.writeBoolean("update_warning_shown");
                GuestPreferences.writeString("update_warning_last_version", "8.12");
                ((MainActivity) splashFragment.callback).handleServicesUnavailable(false);
                return;
            case 3:
                ((MainActivity) splashFragment.callback).finishAffinity();
                return;
            case 4:
                ((MainActivity) splashFragment.callback).handleServicesUnavailable(true);
                return;
            case 5:
                ((MainActivity) splashFragment.callback).finishAffinity();
                return;
            case 6:
                // Retries with the same forceReloadApp value the fragment already holds.
                splashFragment.loadStartupData(splashFragment.forceReloadApp);
                return;
            case 7:
                ((MainActivity) splashFragment.callback).finishAffinity();
                return;
            default:
                splashFragment.loadStartupData(splashFragment.forceReloadApp);
                return;
        }
    }
}
