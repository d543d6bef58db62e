/*
 * Shows the wishlist and recently purchased lists as two pager tabs under a toolbar with wishlist
 * and cart counts from ShopDatabase. onAttach stores the activity as callbacks, onCreate restores
 * saved state, and onCreateView builds the toolbar, pager adapter and tab mediator. onDestroyView
 * and onDetach release these again. Toolbar clicks and openProduct navigate by casting callbacks
 * to MainActivity, so the host must be that activity. Opening a product with the animated
 * fast-loading style sets productOpened, and onViewCreated later restarts the postponed transition
 * once the visible tab has items.
 */
package app.ui2;

import app.callbacks.ShopNavigator;
import app.config.AppConfig;
import app.enumswitch.BottomNavMenu;
import app.enumswitch.LifecycleListener;
import app.enumswitch.ShopDatabase;
import app.enumswitch.SortFilterState;
import app.enumswitch.ToolbarBinder;
import app.font.FontLoader;
import app.font.FontWeight;
import com.google.android.material.tabs.TabLayoutMediator;
import app.model.Product2;
import app.sessionconfig.ManifestSessionConfig;
import app.tabconfig.TabConfigurationStrategy;
import app.helper.ActivityUiHelper;
import app.util.AppUtils2;
import app.util.AppUtils3;
import app.util.HtmlUtils;

import android.content.Context;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.AnimationStyle;
import nl.fentetia.app.model.gson.startup.MenuItemType;
import nl.fentetia.app.model.gson.startup.NavItem;
import nl.fentetia.app.model.gson.startup.ProductPageType;
import nl.fentetia.app.model.gson.startup.WishlistPageLayout;

public class WishlistTabsFragment extends Fragment implements LifecycleListener, EmptyMarker2, AddressContract {

    /**
     * Page index the pager is set to when the view is built.
     */
    public static final int ZERO = 0;

    /**
     * Set in onAttach and cleared in onDetach. Every navigation method casts it to MainActivity,
     * so they may only run while the fragment is attached.
     */
    public ShopNavigator callbacks;
    /**
     * Created in onCreateView. updateCounters and the title both use it, so neither may run before
     * the view exists.
     */
    public ToolbarBinder toolbarPresenter;
    /**
     * Set in onCreateView and nulled in onDestroyView, which makes both tab lookups return null
     * outside the view's lifetime.
     */
    public AccountTabsAdapter pagerAdapter;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;

    /**
     * Attached after the adapter is set and detached in onDestroyView.
     */
    public TabLayoutMediator tabMediator;
    /**
     * Source of the wishlist count and cart quantity total shown in the toolbar and badges.
     */
    public ShopDatabase itemCounts;
    /**
     * Saved and restored across recreation. onViewCreated uses it to pick which tab's loaded list
     * to check.
     */
    public int selectedPosition = 0;
    public RelativeLayout rootLayout;
    /**
     * Marks that a product was opened with the shared-element animation. It is saved so the return
     * transition can still be resumed after recreation.
     */
    public AtomicBoolean productOpened = new AtomicBoolean();

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that is not a ShopNavigator fails here with a ClassCastException naming the
            // required interface, after the original exception is recorded to Crashlytics.
            callbacks = (ShopNavigator) getActivity();
        } catch (ClassCastException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new ClassCastException(getActivity().toString()
                    + " must implement " + ShopNavigator.class.getSimpleName());
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The keys must match those written in onSaveInstanceState. On a first start the defaults
        // false and 0 stay.
        if (bundle != null) {
            productOpened = new AtomicBoolean(bundle.getBoolean("isProductWasOpened"));
            selectedPosition = bundle.getInt("selectedViewPagerPosition");
        }
    }

    @Override
    public final void onBackClick() {
        ((MainActivity) callbacks).onBackPressed();
    }

    @Override
    public final void onCartClick() {
        ((MainActivity) callbacks).replaceFragment(new ShoppingCartFragment(), null);
    }

    @Override
    public final void onSearchClick() {
        ((MainActivity) callbacks).replaceFragment(SearchFragment.newInstance(AppConfig.isEnableEanSearch2()), null);
    }

    /**
     * Opens the shopping cart fragment, the same screen as onCartClick.
     */
    public final void openHome() {
        ((MainActivity) callbacks).replaceFragment(new ShoppingCartFragment(), null);
    }

    public final void updateCounters() {
        // The toolbar count is null for the two layouts that show the tab strip, and the wishlist
        // count otherwise. For example, WISHLISTPAGE_8 shows no count with tabs visible, while any
        // other layout with 3 wishlist items shows 3.
        toolbarPresenter.setItemCount(
                AppConfig.getWishlistPageLayout() == WishlistPageLayout.WISHLISTPAGE_7_DEV || AppConfig.getWishlistPageLayout() == WishlistPageLayout.WISHLISTPAGE_8 ? null : itemCounts.getWishlistCount()
        );
        toolbarPresenter.updateBadges(itemCounts.getWishlistCount(), itemCounts.getCartQuantityTotal());
        int wishlistCount = itemCounts.getWishlistCount();
        int cartCount = itemCounts.getCartQuantityTotal();
        MainActivity activity = (MainActivity) callbacks;
        BottomNavMenu nav = activity.bottomNavigation;
        // The bottom navigation may be absent, in which case only the toolbar badges are updated.
        if (nav != null) {
            nav.updateBadge(NavItem.WISHLIST, wishlistCount);
            activity.bottomNavigation.updateBadge(NavItem.CART, cartCount);
        }
    }

    public final RecentlyPurchasedFragment getSecondTabFragment() {
        if (this.viewPager == null || this.pagerAdapter == null) {
            return null;
        }
        // Looks the page up by the tag "f" plus its item id, the form ViewPager2's
        // FragmentStateAdapter uses for its pages, so an item id of 1 gives "f1". Returns null if
        // the page is not created yet or holds another type.
        long itemId = this.pagerAdapter.getItemId(1);
        Fragment f = getChildFragmentManager().findFragmentByTag("f" + itemId);
        if (f instanceof RecentlyPurchasedFragment) {
            return (RecentlyPurchasedFragment) f;
        }
        return null;
    }

    public final WishlistFragment getFirstTabFragment() {
        if (this.viewPager == null || this.pagerAdapter == null) {
            return null;
        }
        // Same lookup for page 0, the wishlist tab.
        long itemId = this.pagerAdapter.getItemId(0);
        Fragment f = getChildFragmentManager().findFragmentByTag("f" + itemId);
        if (f instanceof WishlistFragment) {
            return (WishlistFragment) f;
        }
        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean hasMenu = false;
        MainActivity activity = (MainActivity) callbacks;
        // The menu entry is wanted when the top bar style is flagged, or when the bottom
        // navigation exists and has a menu destination.
        if (!ToolbarBinder.isFlaggedStyle(AppConfig.getNavigationTopBar())) {
            BottomNavMenu nav = activity.bottomNavigation;
            if (nav != null && nav.hasDestination(NavItem.MENU)) {
                hasMenu = true;
            }
        } else {
            hasMenu = true;
        }
        ActivityUiHelper.configureActivity(activity, hasMenu, true, 1);
        // Marks the wishlist as the current drawer selection and bottom tab, passing -1 as the id.
        activity.setMenuSelection(-1L, MenuItemType.URL_WISHLIST);
        activity.selectTab(NavItem.WISHLIST);
        View v = inflater.inflate(R.layout.fragment_tabs_wishlist_and_purchased, container, false);
        // itemCounts must exist before the toolbar state reads counts from it and before
        // updateCounters runs further down.
        itemCounts = new ShopDatabase(inflater.getContext());
        SortFilterState state = new SortFilterState();
        state.topContainer = (ViewGroup) v.findViewById(R.id.toolbar_container);
        state.barStyle = AppConfig.getNavigationTopBar();
        state.spanCount = 1;
        // The wishlist count and cart quantity reach the toolbar through scrollOffset and
        // selectedIndex as its first values.
        state.scrollOffset = itemCounts.getWishlistCount();
        state.selectedIndex = itemCounts.getCartQuantityTotal();
        // This fragment implements the toolbar click methods below, so it is passed in as the
        // primary listener.
        state.primaryListener = this;
        this.toolbarPresenter = new ToolbarBinder(state);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) getActivity().findViewById(R.id.fragment_coordinator_layout);
        RelativeLayout view2 = v.findViewById(R.id.parent_layout);
        this.rootLayout = view2;
        this.viewPager = v.findViewById(R.id.viewpager);
        this.tabLayout = v.findViewById(R.id.tab_layout);
        Context ctx = inflater.getContext();
        this.rootLayout.setBackgroundColor(AppConfig.getBackgroundColor(ctx));
        this.tabLayout.setBackgroundColor(AppConfig.getTopBarColor(ctx));
        // Unselected tabs use the top bar text color. The selected tab uses that color passed
        // through darkenColor with 0.85.
        this.tabLayout.setTabTextColors(
                AppConfig.getTopBarTextColor(ctx),
                        AppUtils3.darkenColor(0.85f, AppConfig.getTopBarTextColor(ctx)));
        this.tabLayout.setSelectedTabIndicatorColor(AppConfig.getMainColor(ctx));
        // The tab strip is shown only for the two layouts that also hide the toolbar count in
        // updateCounters.
        this.tabLayout.setVisibility(
                AppConfig.getWishlistPageLayout() == WishlistPageLayout.WISHLISTPAGE_7_DEV || AppConfig.getWishlistPageLayout() == WishlistPageLayout.WISHLISTPAGE_8
                        ? View.VISIBLE : View.GONE
        );
        inflater.getContext();
        String str = AppUtils2.getText(R.string.wishlist_title);
        toolbarPresenter.setTitle(str);
        updateCounters();
        FragmentManager fm = getChildFragmentManager();
        androidx.lifecycle.LifecycleOwner owner = getViewLifecycleOwner();
        if (owner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        // The adapter is tied to the view's lifecycle rather than the fragment's, which matches
        // its release in onDestroyView.
        this.pagerAdapter = new AccountTabsAdapter(this, fm, owner.getLifecycle(), 1);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setCurrentItem(ZERO, false);
        // With two pages, a limit of 1 keeps the other tab alive while one is shown.
        this.viewPager.setOffscreenPageLimit(1);
        viewPager.registerOnPageChangeCallback(new TabPageChangeCallback(this));
        TabLayout layout = tabLayout;
        ViewPager2 pager = viewPager;
        TabConfigurationStrategy tab = new TabConfigurationStrategy(16);
        TabLayoutMediator mediator = new TabLayoutMediator(layout, pager, tab);
        this.tabMediator = mediator;
        // attach must come after setAdapter, because TabLayoutMediator requires the pager to have
        // an adapter already.
        this.tabMediator.attach();
        HtmlUtils.setFont(tabLayout, FontLoader.load(FontWeight.MEDIUM));
        return v;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Detaching the mediator and clearing the adapter drop the pager's links to the page
        // fragments. The nulled adapter also makes the tab lookups return null until the view is
        // built again.
        tabMediator.detach();
        this.tabMediator = null;
        viewPager.setAdapter(null);
        this.pagerAdapter = null;
    }

    public final void openProduct(Product2 product2, String str, int position, View view) {
        // A shared-element transition is set up only for the animated loader with ANIMATION_2 and
        // fast loading. The flag is set first so that onViewCreated can detect the return.
        if (AppConfig.isLoaderStyleAnimated() && AppConfig.getProductAnimationStyle() == AnimationStyle.ANIMATION_2 && AppConfig.isProductFastLoading()) {
            this.productOpened.set(true);
            setEnterSharedElementCallback(new SharedElementMapper(4, this));
            Transition sharedElementEnterTransition = TransitionInflater.from(getContext()).inflateTransition(R.transition.fragment_exit_transition);
            sharedElementEnterTransition.addListener(new TransitionEndListener(4, this));
            setSharedElementEnterTransition(sharedElementEnterTransition);
        }

        // The clicked item view must contain an R.id.image view. Its transition name pairs it with
        // the image on the product screen.
        ImageView imageView = view.findViewById(R.id.image);
        ManifestSessionConfig builder = new ManifestSessionConfig();
        builder.setProductId(product2.getId());
        builder.setProductImageUrl(str);
        builder.setProductBrand(product2.getBrand());
        builder.setProductName(product2.getName());
        builder.setProductFullTitle(product2.getFullTitle());
        builder.setProductPrice(product2.getPriceRespectVat());
        builder.setProductOriginalPrice(product2.getOriginalPriceRespectVat());
        builder.setProductIsManyPrices(product2.isManyPrices());
        builder.setProductAllVariants(product2.getAllVariants());
        builder.setBadgeProductLabelName(product2.getProductLabelName());
        builder.setBadgeProductLabelColor(product2.getProductLabelColorInt(getContext()));
        // isSale receives 0.0 for PRODUCT_PAGE_9 and 15.0 for every other product page layout.
        builder.setBadgeIsSale(product2.isSale(AppConfig.getProductPageLayout() == ProductPageType.PRODUCT_PAGE_9 ? 0.0d : 15.0d));
        builder.setBadgeDiscountPercentage(product2.getDiscountPercentage());
        builder.enableSharedTransitionAnim();
        ((MainActivity) callbacks).replaceFragment(builder.createProductFragment(), new OrderFormParams(imageView.getTransitionName(), imageView, 3));
    }

    @Override
    public final void onMenuClick() {
        ((MainActivity) callbacks).tabMenuController.openDrawer();
    }

    /**
     * Logo clicks do nothing on this screen.
     */
    @Override
    public final void onLogoClick() {
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    /**
     * Favourites clicks do nothing here either.
     */
    @Override
    public final void onFavouritesClick() {
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Writes the keys that onCreate reads back.
        outState.putBoolean("isProductWasOpened", productOpened.get());
        outState.putInt("selectedViewPagerPosition", selectedPosition);
    }

    @Override
    public final void onViewCreated(View createdView, Bundle extras) {
        // Applies only when returning from a product opened with the animated style. The postponed
        // transition is restarted once the selected tab already has items, and otherwise it is
        // left alone here.
        if (this.productOpened.get() && AppConfig.isLoaderStyleAnimated() && AppConfig.getProductAnimationStyle() == AnimationStyle.ANIMATION_2 && AppConfig.isProductFastLoading()) {
            if (this.selectedPosition == 0 && getFirstTabFragment() != null) {
                ArrayList loadedItemList = getFirstTabFragment().loadedWishlistProducts;
                boolean result = true;
                // result stays true when the list is null or empty. For example, two loaded
                // wishlist products set filled to 1 and result to false, and the transition
                // starts.
                if (loadedItemList != null) {
                    int filled = 0;
                    if (!loadedItemList.isEmpty()) {
                        filled = 1;
                    }
                    if (filled != 0) {
                        result = false;
                    }
                }
                if (!result) {
                    startPostponedEnterTransition();
                    return;
                }
            }
            // Same check for the recently purchased tab when it is the selected one.
            if (this.selectedPosition == 1 && getSecondTabFragment() != null) {
                ArrayList loadedItemList = getSecondTabFragment().loadedRecentlyPurchased;
                boolean result = true;
                if (loadedItemList != null) {
                    int filled = 0;
                    if (!loadedItemList.isEmpty()) {
                        filled = 1;
                    }
                    if (filled != 0) {
                        result = false;
                    }
                }
                if (!result) {
                    startPostponedEnterTransition();
                }
            }
        }
    }
}
