/*
 * On a click, calls ProfileFragment.saveProfile with the context, three strings and flag captured
 * at construction, so each click repeats the save with exactly those values.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

public final class OptionClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final Context context;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final boolean flag;

    public OptionClickListener(ProfileFragment profileFragment, Context context, String str, String str2, String str3, boolean z) {
        this.fragment = profileFragment;
        this.context = context;
        this.firstText = str;
        this.secondText = str2;
        this.thirdText = str3;
        this.flag = z;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.saveProfile(this.context, this.firstText, this.secondText, this.thirdText, this.flag);
    }
}
