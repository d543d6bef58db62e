/*
 * A click listener for a ProfileFragment: type 0 updates personal details and any other type
 * reloads the user profile, with the stored context and two strings passed on unchanged.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final int type;
    
    public final Context context;
    public final String firstValue;
    public final String secondValue;
    public final ProfileFragment profileFragment;

    /**
     * The strings are captured at construction, so a click uses the values given when the listener
     * was built, not the current contents of any field.
     */
    public ViewClickListener(ProfileFragment profileFragment, Context context, String firstValue, String secondValue, int type) {
        this.type = type;
        this.profileFragment = profileFragment;
        this.context = context;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.profileFragment.updatePersonalDetails(this.context, this.firstValue, this.secondValue);
                break;
            default:
                this.profileFragment.loadUserProfile(this.context, this.firstValue, this.secondValue);
        }

    }
}
