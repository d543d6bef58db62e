/*
 * Builds the ViewPager2 pages for two screens, chosen by tabType. Type 0 gives a login page and a
 * register page, with arguments copied from the parent SignInUpFragment. Any other type gives a
 * wishlist page, plus a recently-purchased page when the configured wishlist layout allows a
 * second tab. For type 1 the item ids are fixed at 8000 and 9000, and containsItem accepts only
 * those. The pager can therefore match restored fragments to their pages by id.
 */
package app.ui2;

import app.config.AppConfig;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import nl.fentetia.app.model.gson.startup.WishlistPageLayout;

public final class AccountTabsAdapter extends FragmentStateAdapter
{
    /**
     * Host fragment. When tabType is 0 it must be a SignInUpFragment, because createFragment casts
     * it to read the values handed to the login and register pages.
     */
    public final Fragment parentFragment;
    /**
     * Selects the page set: 0 gives login and register, 1 gives the wishlist pages with fixed ids,
     * and any other value gives the wishlist pages with position-based ids.
     */
    public final int tabType;

    public AccountTabsAdapter(Fragment fragment, FragmentManager fragmentManager, Lifecycle lifecycle, int type)
    {
        super(fragmentManager, lifecycle);
        tabType = type;
        parentFragment = fragment;
    }

    @Override
    public final int getItemCount()
    {
        switch(tabType) {
            default:
                // Example: with layout WISHLISTPAGE_8 the count is 2, so position 1 is created as
                // RecentlyPurchasedFragment. With any layout other than WISHLISTPAGE_7_DEV and
                // WISHLISTPAGE_8, only the wishlist page exists.
                return AppConfig.getWishlistPageType() != WishlistPageLayout.WISHLISTPAGE_7_DEV
                        && AppConfig.getWishlistPageType() != WishlistPageLayout.WISHLISTPAGE_8 ? 1 : 2;
            case 0:
                return 2;
        }
    }

    @Override
    public final long getItemId(final int position)
    {
        switch(tabType) {
            default:
                return position;
            case 1:
                // Position 0 maps to 8000 and position 1 to 9000. Any other position maps to 0,
                // which containsItem rejects for this type.
                if(position != 0) {
                    return position != 1 ? 0L : 9000L;
                }
                return 8000L;
        }
    }

    @Override
    public final boolean containsItem(final long itemId)
    {
        switch(tabType) {
            default:
                // The base check accepts ids from 0 up to getItemCount() minus one, which matches
                // the position ids that getItemId returns for types other than 1.
                return super.containsItem(itemId);
            case 1:
                return itemId == 8000L || itemId == 9000L;
        }
    }

    @Override
    public final Fragment createFragment(final int position)
    {
        switch(tabType) {
            default:
                if(position != 0) {
                    if(position == 1) {
                        RecentlyPurchasedFragment secondTabFragment = new RecentlyPurchasedFragment();
                        return secondTabFragment;
                    }
                    return null;
                }
                WishlistFragment wishlistFragment = new WishlistFragment();
                return wishlistFragment;
            case 0:
                if(position != 0)
                {
                    if(position == 1)
                    {
                        // Reads the same nav drawer id and follow-up action the login page gets,
                        // but not the guest-order flag.
                        SignInUpFragment signInUpFragment = (SignInUpFragment) parentFragment;
                        PageType actionAfter0 = signInUpFragment.actionAfter;
                        long navDrawerId0 = signInUpFragment.selectedNavDrawerId;
                        RegisterFragment registerFragment = new RegisterFragment();
                        Bundle args0 = new Bundle();
                        args0.putLong("selectedNavDrawerId", navDrawerId0);
                        args0.putSerializable("actionAfter", actionAfter0);
                        registerFragment.setArguments(args0);

                        return registerFragment;
                    }

                    return null;
                }

                // The login page gets the nav drawer id, the follow-up action and the guest-order
                // flag, copied from the parent into its argument Bundle so they survive fragment
                // recreation.
                SignInUpFragment f = (SignInUpFragment) parentFragment;
                PageType actionAfter = f.actionAfter;
                long navDrawerId = f.selectedNavDrawerId;
                boolean orderAsGuestPossible = f.orderAsGuestPossible;
                LoginFragment loginFragment = new LoginFragment();
                Bundle args = new Bundle();
                args.putLong("selectedNavDrawerId", navDrawerId);
                args.putSerializable("actionAfter", actionAfter);
                args.putBoolean("isOrderAsAGuestPossible", orderAsGuestPossible);
                loginFragment.setArguments(args);

                return loginFragment;
        }
    }
}
