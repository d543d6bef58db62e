/*
 * Handles three click actions on the order details screen. Modes 0 and 1 both act as the back
 * button of the host activity. Any other mode opens the conditions URL from the startup settings
 * and shows an error dialog with a close button when the activity reports it could not open the
 * URL.
 */
package app.ui2;

import app.util2.AppDataStore;
import app.util.AppUtils2;
import app.util.DialogUtils;

import android.view.View;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;

public final class NavigationClickListener implements View.OnClickListener {
    public final int mode;
    public final OrderDetailsFragment fragment;

    public NavigationClickListener(OrderDetailsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        OrderDetailsFragment fragment = this.fragment;
        switch(mode) {
            case 0:
                ((MainActivity) fragment.hostActivity).onBackPressed();
                return;
            case 1:
                ((MainActivity) fragment.hostActivity).onBackPressed();
                return;
            default:
                MainActivity activity = (MainActivity) fragment.hostActivity;
                if (!activity.openCustomUrl(AppDataStore.getStartupSettings().getGeneral().getConditionsUrl(), null))
                    DialogUtils.createCloseDialog(activity, AppUtils2.getText(R.string.error_url_not_found)).show();
                return;
        }
    }
}
