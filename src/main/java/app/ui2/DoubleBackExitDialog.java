/*
 * Makes the back button on a startup dialog need two presses to leave the app. A first press sets
 * a flag on the owning fragment, shows a hint toast and schedules the flag to reset after 2000 ms.
 * A second press while the flag is still set dismisses the splash screen's dialog, finishes all
 * activities of the task with finishAffinity and then runs the normal back handling. The variant
 * chooses which fragment type, flag and callback are used.
 */
package app.ui2;

import app.util.AppUtils2;

import android.app.Dialog;
import android.os.Handler;
import android.widget.Toast;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;

public final class DoubleBackExitDialog extends Dialog {

    /**
     * 0 for a CountryChooserDialog, 1 for a SplashPasswordDialogFragment, any other value for a
     * ShopIdDialogFragment. The fragment passed in must match, or the cast in onBackPressed throws
     * ClassCastException.
     */
    public final int variant;
    public final androidx.fragment.app.DialogFragment fragment;

    public DoubleBackExitDialog(androidx.fragment.app.DialogFragment fragment, androidx.fragment.app.FragmentActivity context, int style, int variant) {
        super(context, style);

        this.variant = variant;
        this.fragment = fragment;
    }

    @Override public void onBackPressed() {

        final int variant = this.variant;
        final androidx.fragment.app.DialogFragment fragment = this.fragment;

        switch (variant) {
            case 0:
                CountryChooserDialog dialogFragment = (CountryChooserDialog) fragment;
                // With a null parentCallback the exit can never happen, so every press only
                // re-arms the flag and shows the toast again.
                if (dialogFragment.countryRestored && dialogFragment.parentCallback != null) {
                    final SplashFragment callbackFragment = (SplashFragment) dialogFragment.parentCallback.target;
                    callbackFragment.pickerFragment.dismiss();
                    ((MainActivity)callbackFragment.callback).finishAffinity();
                    super.onBackPressed();
                } else {
                    dialogFragment.countryRestored = true;
                    Toast.makeText(dialogFragment.getActivity(), AppUtils2.getText(R.string.click_back_to_exit), Toast.LENGTH_SHORT).show();
                    // The Handler is bound to the calling thread's looper, so the reset runs on
                    // the same thread as the back press. A press more than two seconds after the
                    // first starts over.
                    new Handler().postDelayed(() -> dialogFragment.countryRestored = false, 2000L);
                }
            break;
            case 1:
                SplashPasswordDialogFragment dialogFragment2 = (SplashPasswordDialogFragment) fragment;
                if (dialogFragment2.isPasswordChecked && dialogFragment2.dialogCallback != null) {
                    final SplashFragment callbackFragment = (SplashFragment) dialogFragment2.dialogCallback.target;
                    callbackFragment.accessDialog.dismiss();
                    ((MainActivity)callbackFragment.callback).finishAffinity();
                    super.onBackPressed();
                } else {
                    dialogFragment2.isPasswordChecked = true;
                    Toast.makeText(dialogFragment2.getActivity(), AppUtils2.getText(R.string.click_back_to_exit), Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(() -> dialogFragment2.isPasswordChecked = false, 2000L);
                }
            break;
            default:
                ShopIdDialogFragment dialogFragment3 = (ShopIdDialogFragment) fragment;
                if (dialogFragment3.restored && dialogFragment3.presenter != null) {
                    final SplashFragment callbackFragment = (SplashFragment) dialogFragment3.presenter.target;
                    callbackFragment.shopIdValidationFragment.dismiss();
                    ((MainActivity)callbackFragment.callback).finishAffinity();
                    super.onBackPressed();
                } else {
                    dialogFragment3.restored = true;
                    Toast.makeText(dialogFragment3.getActivity(), AppUtils2.getText(R.string.click_back_to_exit), Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(() -> dialogFragment3.restored = false, 2000L);
                }
            break;
        }
    }
}
