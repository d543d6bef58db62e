/*
 * Opens a popup menu anchored to a fragment's picker field when that field is touched. The
 * fragment type is fixed by the type code given at construction. Codes 0, 2 and any other value
 * open a gender menu for the add-address, edit-address or personal-details fragment. Code 1 opens
 * a personal/business menu for the business-details fragment.
 */
package app.ui2;

import app.util.AppUtils2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import nl.fentetia.R;

public final class PopupMenuTouchListener implements View.OnTouchListener {
		
	public final Fragment owner;
	public final Context context;
	public final int type;
	
	public PopupMenuTouchListener(Fragment owner, Context context, int type) {
		this.type = type;
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		// owner is cast according to type. A fragment of another class throws ClassCastException
		// on the first touch.
		switch (type) {
			case 0: {
				AddGuestAddressFragment fragment = (AddGuestAddressFragment) owner;
				int state = AddGuestAddressFragment.DEFAULT_STATE;
				// The menu opens only on ACTION_UP, so a whole press-and-release gesture opens one
				// popup.
				if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
					PopupMenu popup = new PopupMenu(context, fragment.genderContainer);
					// Each gender item is added only when the checked string is non-empty. The
					// menu can therefore hold zero, one or two items, with item ids 1 and 2 in
					// that order.
					if(!AppUtils2.getText(R.string.gender_male).isEmpty()) {
						popup.getMenu().add(0, 1, 1, AppUtils2.getText(R.string.gender_female));
					}
					if(!AppUtils2.getText(R.string.gender_female).isEmpty()) {
						popup.getMenu().add(0, 2, 2, AppUtils2.getText(R.string.gender_male));
					}
					// The first argument tells PopupMenuItemClickListener which fragment it
					// serves: 0 here, 1 for the edit-address case and 2 for personal details.
					popup.setOnMenuItemClickListener(new PopupMenuItemClickListener(0, fragment));
					popup.show();
				}
				// Returning true consumes every touch event on the field, including down and move.
				// The view gets no default touch handling of its own.
				return true;
			}
			
			case 1: {
				EditBusinessDetailsFragment fragment = (EditBusinessDetailsFragment) owner;
				int state = EditBusinessDetailsFragment.DEFAULT_STATE;
				if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
					PopupMenu popup = new PopupMenu(context, fragment.typeContainer);
					// This menu always has both items, with id 1 for personal and id 2 for
					// business. Selection is handled by TypeMenuItemClickListener with the same
					// context.
					popup.getMenu().add(0, 1, 1, AppUtils2.getText(R.string.personal));
					popup.getMenu().add(0, 2, 2, AppUtils2.getText(R.string.business));
					popup.setOnMenuItemClickListener(new TypeMenuItemClickListener(fragment, context));
					popup.show();
				}
				return true;
			}
			
			case 2: {
				EditGuestAddressFragment fragment = (EditGuestAddressFragment) owner;
				int state = EditGuestAddressFragment.DEFAULT_STATE;
				if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
					PopupMenu popup = new PopupMenu(context, fragment.genderContainer);
					if(!AppUtils2.getText(R.string.gender_male).isEmpty()) {
						popup.getMenu().add(0, 1, 1, AppUtils2.getText(R.string.gender_female));
					}
					if(!AppUtils2.getText(R.string.gender_female).isEmpty()) {
						popup.getMenu().add(0, 2, 2, AppUtils2.getText(R.string.gender_male));
					}
					popup.setOnMenuItemClickListener(new PopupMenuItemClickListener(1, fragment));
					popup.show();
				}
				return true;
			}
			
			// Any type other than 0 to 2 lands here and expects a PersonalDetailsFragment.
			default: {
				PersonalDetailsFragment fragment = (PersonalDetailsFragment) owner;
				int state = PersonalDetailsFragment.DEFAULT_STATE;
				if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
					PopupMenu popup = new PopupMenu(context, fragment.genderContainer);
					if(!AppUtils2.getText(R.string.gender_male).isEmpty()) {
						popup.getMenu().add(0, 1, 1, AppUtils2.getText(R.string.gender_female));
					}
					if(!AppUtils2.getText(R.string.gender_female).isEmpty()) {
						popup.getMenu().add(0, 2, 2, AppUtils2.getText(R.string.gender_male));
					}
					popup.setOnMenuItemClickListener(new PopupMenuItemClickListener(2, fragment));
					popup.show();
				}
				return true;
			}
		}
	}
}
