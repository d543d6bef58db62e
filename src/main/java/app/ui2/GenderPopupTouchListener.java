/*
 * Opens a popup menu with two choices when the user lifts a finger on a registration field. Mode 0
 * anchors it to the gender container and hands the selection to an AccountTypeMenuListener built
 * with 1. Any other mode anchors it to the customer type container with personal and business
 * entries and uses an AccountTypeMenuListener built with 0. Item ids 1 and 2 are what that
 * listener receives when an entry is picked.
 */
package app.ui2;

import app.util.AppUtils2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;

import nl.fentetia.R;

public final class GenderPopupTouchListener implements View.OnTouchListener {
    public final int mode;
    public final RegisterFragment fragment;
    public final Context context;

    public GenderPopupTouchListener(RegisterFragment fragment, Context context, int i) {
        this.mode = i;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch(mode) {
            case 0:
                //Show PopupMenu on touch
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    PopupMenu popup = new PopupMenu(context, fragment.genderContainer);
                    if (!AppUtils2.getText(R.string.gender_male).isEmpty())
                        popup.getMenu().add(0, 1, 1, AppUtils2.getText(R.string.gender_female));
                    if (!AppUtils2.getText(R.string.gender_female).isEmpty())
                        popup.getMenu().add(0, 2, 2, AppUtils2.getText(R.string.gender_male));

                    //Registering popup with OnMenuItemClickListener
                    popup.setOnMenuItemClickListener(new AccountTypeMenuListener(fragment, 1));
                    popup.show();//showing popup menu
                }
                // Returning true for every event, including down and move events, consumes the
                // whole gesture, so the menu is built and shown only on the up event of each tap.
                return true;
            default:
                //Show PopupMenu on touch
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    PopupMenu popup = new PopupMenu(context, fragment.customerTypeContainer);
                    popup.getMenu().add(0, 1, 1, AppUtils2.getText(R.string.personal));
                    popup.getMenu().add(0, 2, 2, AppUtils2.getText(R.string.business));

                    //Registering popup with OnMenuItemClickListener
                    popup.setOnMenuItemClickListener(new AccountTypeMenuListener(fragment, 0));
                    popup.show();//showing popup menu
                }
                return true;
        }
    }
}
