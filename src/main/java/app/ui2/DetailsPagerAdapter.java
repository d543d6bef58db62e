/*
 * Pager adapter for the user-details editor. It builds a personal-details page and, for corporate
 * accounts, also a business-details page, passing each one the owner's userData in its arguments.
 * It keeps a reference to each page it creates so the owning screen can read their fields later.
 */
package app.ui2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.config.AppConfig;

public final class DetailsPagerAdapter extends FragmentStateAdapter {
    public final EditUserDetailsFragment owner;
    public PersonalDetailsFragment personalDetailsFragment;
    public EditBusinessDetailsFragment secondFragment;
    /** The personal page under the name ClickHandler's save action reads it by. */
    public PersonalDetailsFragment personalPage;

    public DetailsPagerAdapter(EditUserDetailsFragment editUserDetailsFragment, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.owner = editUserDetailsFragment;
    }

    @Override
    public final int getItemCount() {
        // Corporate accounts get two pages (personal, then business); other accounts get only the
        // personal page, so position 1 is never requested for them.
        return AppConfig.isCorporateAccount() ? 2 : 1;
    }

    @Override
    public final Fragment createFragment(int position) {
        if (position == 0) {
            PersonalDetailsFragment fragment = new PersonalDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("userData", owner.userData);
            // This flag makes the page mark and focus empty required phone fields once its views
            // exist.
            bundle.putBoolean("focusRequiredPhoneFields", owner.focusPhoneFields);
            fragment.setArguments(bundle);
            // Both fields hold the same instance, and both are replaced whenever the pager creates
            // this page again.
            personalDetailsFragment = fragment;
            personalPage = fragment;
            return fragment;
        } else if (position == 1) {
            EditBusinessDetailsFragment fragment = new EditBusinessDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("userData", owner.userData);
            fragment.setArguments(bundle);
            secondFragment = fragment;
            return fragment;
        }

        // Reached for any position other than 0 or 1.
        return null;
    }
}
