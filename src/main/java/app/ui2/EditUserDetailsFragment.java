/*
 * Fragment for editing a customer's profile: a toolbar with back and save actions sits above a
 * ViewPager2 whose pages come from DetailsPagerAdapter, and its tab strip shows only for corporate
 * accounts. The CustomerDetails and the phone-focus flag arrive through newInstance arguments,
 * come back from saved state after recreation and are written again in onSaveInstanceState.
 * onCreateView also copies the details, coordinator layout, progress bar and save label into a
 * second set of fields and wires the two toolbar buttons to click handlers. onPause cancels the
 * pending calls and dismisses the bars, and onDestroyView detaches the tab mediator and the
 * adapter.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import app.tabconfig.TabConfigurationStrategy;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.config.AppConfig;
import app.font.FontLoader;
import app.font.FontWeight;
import app.helper.ActivityUiHelper;
import app.home.adapter.ClickDispatcher;
import app.host.ClickListenerB;
import app.util.AppUtils2;
import app.util.AppUtils3;
import app.util.HtmlUtils;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.usermanagement.CustomerDetails;

public class EditUserDetailsFragment extends Fragment {
    /**
     * The page the pager opens on, set without animation.
     */
    public static final int DEFAULT_INDEX = 0;
    public RelativeLayout parentLayout;
    public TextView toolbarTitle;
    public ImageButton backButton;
    public TextView actionTitle;
    /**
     * Shares the toolbar slot with actionTitle; showActionTitle swaps them back.
     */
    public com.google.android.material.progressindicator.BaseProgressIndicator progressBar;
    /**
     * The host activity, set in onAttach and cleared in onDetach; onCreateView casts it to
     * MainActivity.
     */
    public ClickListenerB listener;
    /**
     * Filled from arguments or from saved state in onCreate; this is the value onSaveInstanceState
     * writes.
     */
    public CustomerDetails userData;
    public TabLayout tabLayout;
    public retrofit2.Call pendingCall;

    /**
     * Dismissed with code 3 in onPause when set.
     */
    public app.click.AccessibleSnackbar loadingController;
    public CoordinatorLayout coordinatorLayout;
    public ViewPager2 viewPager;
    public DetailsPagerAdapter pagerAdapter;
    /** The screen under the names ClickHandler's save action reads it by, set in onCreateView. */
    public CustomerDetails account;
    public CoordinatorLayout rootView;
    public android.view.View progressView;
    public TextView submitButton;
    /** ClickHandler's update call and no-connection bar; onPause cancels and dismisses them. */
    public retrofit2.Call updateCall;
    public app.click.AccessibleSnackbar messageBar;
    public TabLayoutMediator tabMediator;
    /**
     * Read from the "focusRequiredPhoneFields" key and kept across recreation through the same
     * key.
     */
    public boolean focusPhoneFields;

    /**
     * Acts only while the bar exists and is not GONE: it hides the bar and makes the save label
     * visible and clickable again. If the bar is null or already GONE, the label is left as it is.
     */
    public static void showActionTitle(EditUserDetailsFragment act) {
        if (act.progressBar != null && act.progressBar.getVisibility() != View.GONE) {
            act.progressBar.setVisibility(View.GONE);
            act.actionTitle.setVisibility(View.VISIBLE);
            act.actionTitle.setClickable(true);
        }
    }

    /**
     * Both values go into the arguments so that onCreate finds them. A fragment built with the
     * plain constructor and no arguments throws in onCreate.
     */
    public static EditUserDetailsFragment newInstance(CustomerDetails userDetails, boolean focusRequiredPhoneFields) {
        final EditUserDetailsFragment myFragment = new EditUserDetailsFragment();

        Bundle args = new Bundle();
        args.putParcelable("userData", userDetails);
        args.putBoolean("focusRequiredPhoneFields", focusRequiredPhoneFields);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host from getActivity() must implement ClickListenerB; otherwise the cast error is
            // recorded and rethrown with a message naming the interface.
            listener = (ClickListenerB) getActivity();
        } catch (ClassCastException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new ClassCastException(getActivity().toString() + " must implement " + ClickListenerB.class.getSimpleName());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved bundle takes precedence over the arguments; both are read
        // with the same two keys.
        if (savedInstanceState != null) {
            CustomerDetails customerDetails = savedInstanceState.getParcelable("userData");
            userData = customerDetails;
            boolean focusRequired = savedInstanceState.getBoolean("focusRequiredPhoneFields");
            focusPhoneFields = focusRequired;
        } else {
            final Bundle arguments = getArguments();
            if (arguments != null) {
                CustomerDetails details = arguments.getParcelable("userData");
                userData = details;
                focusPhoneFields = getArguments().getBoolean("focusRequiredPhoneFields");
            } else {
                // With neither saved state nor arguments the fragment has no details, so creation
                // fails at once.
                throw new IllegalArgumentException("getArguments() == null");
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // onAttach only checks for ClickListenerB, so a host that implements it but is not a
        // MainActivity fails here with ClassCastException.
        MainActivity activity = (MainActivity) listener;
        ActivityUiHelper.configureActivity(activity, false, false, 1);
        activity.setMenuSelection(-1L, null);
        activity.selectTab(null);

        final View rootView = inflater.inflate(R.layout.fragment_tabs_edit_user_details, container, false);
        // Taken from the activity, not from the inflated view, so the rootView field holds the
        // activity's coordinator rather than the view this method returns.
        coordinatorLayout =
                (CoordinatorLayout) getActivity().findViewById(R.id.fragment_coordinator_layout);


        parentLayout = (RelativeLayout) rootView.findViewById(R.id.parent_layout);
        backButton = (ImageButton) rootView.findViewById(R.id.icon1);
        toolbarTitle = (TextView) rootView.findViewById(R.id.toolbar_title);
        actionTitle = (TextView) rootView.findViewById(R.id.action_title);
        progressBar = (com.google.android.material.progressindicator.BaseProgressIndicator) rootView.findViewById(R.id.action_progress_bar);
        // The second set of names refers to the same objects as the fields above.
        this.account = userData;
        this.rootView = coordinatorLayout;
        this.progressView = progressBar;
        this.submitButton = actionTitle;
        viewPager = (ViewPager2) rootView.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);

        Context context = inflater.getContext();


        parentLayout.setBackgroundColor(AppConfig.getBackgroundColor(context));
        backButton.setImageResource(R.drawable.icon_triangular_left);

        tabLayout.setBackgroundColor(AppConfig.getTopBarColor(context));
        // Unselected tabs use the top bar text color; the selected tab uses that color darkened
        // through AppUtils3.darkenColor with factor 0.85.
        tabLayout.setTabTextColors(
                AppConfig.getTopBarTextColor(context),
                    AppUtils3.darkenColor(0.85f, AppConfig.getTopBarTextColor(context)));
        tabLayout.setSelectedTabIndicatorColor(AppConfig.getMainColor(context));
        // Outside corporate accounts only the tab strip is GONE; the pager and its pages stay.
        tabLayout.setVisibility(AppConfig.isCorporateAccount() ? View.VISIBLE : View.GONE);

        Context ctx = inflater.getContext();
        toolbarTitle.setText(AppUtils2.getText(R.string.edit_your_profile));
        actionTitle.setText(AppUtils2.getText(R.string.toolbar_save_button));

        toolbarTitle.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
        actionTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        FragmentManager fragmentManager = getChildFragmentManager();
        androidx.lifecycle.LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // The pager adapter needs the view's lifecycle; if the view lifecycle owner is null it throws.
        if (viewLifecycleOwner != null) {
            // The adapter is built on the child fragment manager and the view's lifecycle, so its
            // pages belong to this fragment's view.
            pagerAdapter = new DetailsPagerAdapter(this, fragmentManager, viewLifecycleOwner.getLifecycle());
        } else {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(DEFAULT_INDEX, false);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);

        tabMediator = new TabLayoutMediator(tabLayout, viewPager, new TabConfigurationStrategy(14));
        tabMediator.attach();
        // Runs after attach, which fills the tab layout from the adapter's pages.
        HtmlUtils.setFont(tabLayout, FontLoader.getTypeface(FontWeight.MEDIUM));


        backButton.setOnClickListener(new ClickDispatcher(15, this));

        actionTitle.setOnClickListener(new app.click.ClickHandler(this, 12, ctx));

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Both the mediator and the adapter refer to the view being destroyed, so they are
        // released here; the next onCreateView builds new ones.
        tabMediator.detach();
        tabMediator = null;
        viewPager.setAdapter(null);
        pagerAdapter = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Drops the activity reference; onCreateView relies on onAttach having set it again before
        // it runs.
        listener = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Each request is cancelled only when it is non-null, so leaving the foreground before any
        // call starts is harmless.
        if (this.pendingCall != null) {
            this.pendingCall.cancel();
        }
        // The call and the no-connection bar of ClickHandler's action go with the others.
        if (this.updateCall != null) {
            this.updateCall.cancel();
        }
        if (this.messageBar != null) {
            this.messageBar.dispatchDismiss(3);
        }

        if (this.loadingController != null) {
            this.loadingController.dispatchDismiss(3);

        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("userData", userData);
        outState.putBoolean("focusRequiredPhoneFields", focusPhoneFields);
    }
}
