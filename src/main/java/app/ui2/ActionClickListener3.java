package app.ui2;

import app.util.AppUtils2;
import app.util.DialogUtils;
import app.listeners.DialogActionListener;
import app.listeners.DialogDismissListener;

import android.content.Context;
import android.view.View;

import nl.fentetia.R;

/**
 * Click listener for the profile screen's save and account deletion actions.
 */
public final class ActionClickListener3 implements View.OnClickListener {

    /**
     * Selects which action a click performs.
     */
    public final int caseIndex;
    /**
     * Profile screen the clicks act on.
     */
    public final ProfileFragment owner;
    /**
     * Context used for the action.
     */
    public final Context context;

    /**
     * caseIndex 0 saves the profile; any other value opens the account deletion dialog.
     */
    public ActionClickListener3(ProfileFragment owner, Context context, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.context = context;
    }
            /**
     * Handle a click on the save or account deletion view.
     *
     * @param v the clicked view
     */
@Override
    public final void onClick(View v) {
        switch (caseIndex) {
        // The phone number is null when the user data or its customer is absent.
        case 0:{
                // Save the profile.
                owner.saveProfile(context, owner.customerId, owner.customerIdentifier,
                        owner.userData != null && owner.userData.getCustomer() != null ? owner.userData.getCustomer().getPhoneNumber() : null,
                        owner.newsletterSwitch.isChecked()
                );
            }
            break;
        // A dialog that is already showing is not replaced, so repeated taps don't stack dialogs.
        default:{
                // Open the "are you sure?" alert dialog for account deletion
                if (owner.alertDialog == null || !owner.alertDialog.isShowing()) {
                    // No dismisses the dialog. Yes hands the customer id and identifier to
                    // DialogActionListener.
                    owner.alertDialog = DialogUtils.createAlertDialog(context, AppUtils2.getText(R.string.account_deletion), AppUtils2.getText(R.string.account_deletion_description), AppUtils2.getText(R.string.alert_dialog_no), new DialogDismissListener(4), AppUtils2.getText(R.string.alert_dialog_yes), new DialogActionListener(owner, context, owner.customerId, owner.customerIdentifier, 2));
                    owner.alertDialog.show();
                }
            }
            break;
        }
    }
}
