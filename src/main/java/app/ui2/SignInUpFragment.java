/*
 * Hosts account pages as tabs in a ViewPager2 linked to a TabLayout. newInstance stores the drawer
 * menu id, the page to open afterwards and the guest-order flag. onCreate reads these back from
 * saved state or from the arguments, and onSaveInstanceState writes them again. onCreateView
 * configures MainActivity's drawer, bottom navigation, tab mode and selection, styles the views
 * from AppConfig, loads the logo in opening-page style B, and attaches the pager adapter and the
 * tab mediator. onDestroyView detaches both. The host must be a MainActivity that implements
 * SignInListener.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleRegistry;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.callback.SignInListener;
import app.config.AppConfig;
import app.font.FontLoader;
import app.font.FontWeight;
import app.home.adapter.ClickDispatcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.tabconfig.TabConfigurationStrategy;
import com.google.android.material.tabs.TabLayoutMediator;
import app.util.AppUtils3;
import app.util.HtmlUtils;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.MenuItemType;
import nl.fentetia.app.model.gson.startup.NavItem;

/** Sign-in/sign-up tabbed container fragment. */
public class SignInUpFragment extends Fragment implements ProductOverview3ViewHolder, SignInUpNavigation {

    public static final int DEFAULT_POSITION;

    static {
        DEFAULT_POSITION = 0;
    }

    /**
     * The three values are stored under the same keys that onCreate and onSaveInstanceState use;
     * actionAfter must be Serializable.
     */
    public static SignInUpFragment newInstance(long selectedNavItemMenuId, PageType actionAfter,
            boolean isOrderAsAGuestPossible) {
        SignInUpFragment fragment = new SignInUpFragment();
        Bundle args = new Bundle();
        args.putLong("selectedNavDrawerId", selectedNavItemMenuId);
        args.putSerializable("actionAfter", actionAfter);
        args.putBoolean("isOrderAsAGuestPossible", isOrderAsAGuestPossible);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (SignInListener) getActivity();
        } catch (ClassCastException ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            throw new ClassCastException(getActivity().toString() + " must implement "
                    + SignInListener.class.getSimpleName());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments; an instance with neither fails at
        // creation.
        if (savedInstanceState != null) {
            selectedNavDrawerId = savedInstanceState.getLong("selectedNavDrawerId");
            actionAfter = (PageType) savedInstanceState.getSerializable("actionAfter");
            orderAsGuestPossible = savedInstanceState.getBoolean("isOrderAsAGuestPossible");
        } else if (getArguments() != null) {
            selectedNavDrawerId = getArguments().getLong("selectedNavDrawerId");
            actionAfter = (PageType) getArguments().getSerializable("actionAfter");
            orderAsGuestPossible = getArguments().getBoolean("isOrderAsAGuestPossible");
        } else {
            throw new IllegalArgumentException("getArguments() == null");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup rootContainer, Bundle savedInstanceState) {
        MainActivity activity = (MainActivity) listener;
        // The drawer can open only when actionAfter is not OPEN_HOMEPAGE, the bottom navigation
        // exists and it has a MENU destination; with OPEN_HOMEPAGE it is always closed to opening.
        activity.setDrawerOpenable(actionAfter != PageType.OPEN_HOMEPAGE && activity.bottomNavigation != null && activity.bottomNavigation.hasDestination(NavItem.MENU));
        // The bottom navigation is hidden exactly when the page after sign-in is the home page.
        activity.setBottomNavVisible(actionAfter != PageType.OPEN_HOMEPAGE);
        activity.setTabMode(1);
        activity.setMenuSelection(selectedNavDrawerId, MenuItemType.URL_ACCOUNT);
        activity.selectTab(NavItem.PROFILE);

        View rootView = inflater.inflate(R.layout.fragment_tabs_sign_in_up, rootContainer, false);
        parentLayout = rootView.findViewById(R.id.parent_layout);
        tabLayoutContainer = rootView.findViewById(R.id.tab_layout_container);
        toolbarWrapper = rootView.findViewById(R.id.toolbar_wrapper);
        logoImage = rootView.findViewById(R.id.logo_image);
        tabBackIcon = rootView.findViewById(R.id.tab_back_icon);
        viewPager = rootView.findViewById(R.id.viewpager);
        tabLayout = rootView.findViewById(R.id.tab_layout);

        Context context = inflater.getContext();
        parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(context));
        tabBackIcon.setImageResource(R.drawable.icon_triangular_left);

        // In style B the toolbar wrapper with the logo is shown and the back icon is hidden;
        // otherwise the reverse.
        if(AppConfig.isOpeningPageStyleB()){
            toolbarWrapper.setVisibility(View.VISIBLE);
            tabBackIcon.setVisibility(View.GONE);
        } else {
            toolbarWrapper.setVisibility(View.GONE);
            tabBackIcon.setVisibility(View.VISIBLE);
        }

        tabLayoutContainer.setBackgroundColor(AppConfig.getTopBarColor(context));

        tabLayout.setBackgroundColor(AppConfig.getTopBarColor(context));
        // Unselected tabs use the top bar text colour, and the selected tab uses
        // AppUtils3.darkenColor(0.85f, ...) of that colour.
        tabLayout.setTabTextColors(
                AppConfig.getTopBarTextColor(context),
                AppUtils3.darkenColor(0.85f, AppConfig.getTopBarTextColor(context)));
        tabLayout.setSelectedTabIndicatorColor(AppConfig.getMainColor(context));

        // Logo image
        inflater.getContext();
        if (AppConfig.isOpeningPageStyleB()){
            String logoUrl = AppConfig.getLogoUrl();
            // A null, empty or all-blank URL skips loading and leaves the image view as laid out.
            if (logoUrl != null && !logoUrl.trim().isEmpty()){
                // The image is shown as loaded, without transformations or a fade, and the disk
                // cache keeps both the source and the result.
                Glide.with(logoImage.getContext()).load(logoUrl).apply(
                        new RequestOptions().dontTransform().dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)).into(logoImage);
            }
        }

        // The child fragment manager makes the tab pages children of this fragment.
        FragmentManager fragmentManager = getChildFragmentManager();
        androidx.lifecycle.LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // Throws when the view lifecycle owner is null. The adapter below needs its lifecycle.
        if (lifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        androidx.lifecycle.Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        AccountTabsAdapter adapter = new AccountTabsAdapter(this, fragmentManager, lifecycle, 0);
        viewPager.setAdapter(adapter);
        int tabIndex = 0;
        // Opens on the first tab; false jumps there without a scroll animation.
        viewPager.setCurrentItem(tabIndex, false);

        // Keeps one page on each side of the current tab created.
        viewPager.setOffscreenPageLimit(1);
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, new TabConfigurationStrategy(15));
        tabLayoutMediator.attach();

        // Runs after attach, because the mediator creates the tabs from the adapter only when it
        // is attached.
        HtmlUtils.setFont(tabLayout, FontLoader.load(FontWeight.MEDIUM));

        tabBackIcon.setOnClickListener(new ClickDispatcher(21, this));

        return rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // The mediator is detached and dropped because onCreateView builds a new one for each new
        // view.
        tabLayoutMediator.detach();
        tabLayoutMediator = null;

        // Removing the adapter stops the pager from holding it after the view is gone;
        // onCreateView sets a new one.
        viewPager.setAdapter(null);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putLong("selectedNavDrawerId", selectedNavDrawerId);
        outState.putSerializable("actionAfter", actionAfter);
        outState.putBoolean("isOrderAsAGuestPossible", orderAsGuestPossible);
    }

    /**
     * Set in onAttach and cleared in onDetach; onCreateView casts it to MainActivity.
     */
    public SignInListener listener;

    public long selectedNavDrawerId;
    /**
     * The page to open after this one; OPEN_HOMEPAGE hides the bottom navigation and keeps the
     * drawer closed.
     */
    public PageType actionAfter;
    public boolean orderAsGuestPossible;

    public RelativeLayout parentLayout;
    public ConstraintLayout tabLayoutContainer;
    public FrameLayout toolbarWrapper;
    public ImageView logoImage;
    public ImageButton tabBackIcon;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public TabLayoutMediator tabLayoutMediator;
}
