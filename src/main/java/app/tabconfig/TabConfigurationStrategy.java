package app.tabconfig;

import app.util.AppUtils2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import nl.fentetia.R;

/**
 * Tab titles of the account pagers, chosen by type: 14 the edit-profile pager (personal, business),
 * 15 the sign-in/up pager (log in, register), 16 the wishlist pager (favourites, previous
 * purchases).
 */
public final class TabConfigurationStrategy implements TabLayoutMediator.TabConfigurationStrategy {

    public final int type;

    public TabConfigurationStrategy(int type) {
        this.type = type;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        switch (type) {
            case 14:
                tab.setText(AppUtils2.getText(position == 0 ? R.string.personal : R.string.business));
                break;
            case 15:
                tab.setText(AppUtils2.getText(position == 0 ? R.string.log_in : R.string.register));
                break;
            default:
                tab.setText(AppUtils2.getText(position == 0 ? R.string.favorites_title : R.string.previous_purchases_title));
                break;
        }
    }
}
