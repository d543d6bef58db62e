/*
 * Shows the signed-in customer's profile screen. It reads the customer id and identifier from
 * GuestPreferences when the view is built, requests the account on every resume, and on pause
 * cancels in-flight requests and dismisses dialogs. Each network method first checks connectivity
 * and shows a retry snackbar when offline; otherwise it shows a single loading dialog and stores
 * its Call in a field so onPause can cancel it. Address results arrive through showAddresses,
 * which fills the CheckoutAdapter created in onCreateView. Clicks go to listener objects built
 * with this fragment and an index.
 */
package app.ui2;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import app.ui.adapter.CheckoutAdapter;
import app.analytics.Analytics;
import retrofit2.Call;
import app.config.AppConfig;
import app.enumswitch.GuestPreferences;
import app.enumswitch.BottomNavMenu;
import android.app.Dialog;
import app.util2.AppDataStore;
import app.font.FontLoader;
import app.font.FontWeight;
import app.helper.ActivityUiHelper;
import app.listener.AddressListener2;
import app.listener.FragmentCallbacks;
import app.recycler.RecyclerUtils;
import app.listeners.ProfileCallback;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.ShopUtils;
import app.click.AccessibleSnackbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.regex.Pattern;

import nl.fentetia.ApptonizeApplication;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.NavItem;
import nl.fentetia.app.model.gson.startup.PlatformType;
import nl.fentetia.app.model.gson.startup.MenuItemType;
import nl.fentetia.app.model.gson.usermanagement.CustomerDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment implements AddressListener2
{
    public Toolbar toolbar;
    /**
     * Public and not assigned within this class; onPause dismisses it when it is showing.
     */
    public Dialog alertDialog = null;

    public ImageButton backButton;
    public TextView toolbarTitle, actionTitle, changePasswordView, ordersView, messagesView, addressesView, addTitleView, fullNameView,
                     addAddressView, companyNameView, emailView, newsletterDescription, accountDeletionView;
    public Button signOutButton;
    public ImageButton editProfileButton, homeIconButton;
    public RelativeLayout profileDataContainer;
    public LinearLayout addAddressContainer, optionsContainer;
    public View changePasswordDivider, messagesDivider;

    /**
     * Read from GuestPreferences in onCreateView and passed to every account request. Both are
     * null when no customer is stored, and both are kept across recreation by onSaveInstanceState.
     */
    public String customerId, customerIdentifier;

    /**
     * Set from the host activity in onAttach and cleared in onDetach. onCreateView and signOut
     * cast it to MainActivity, so both need the fragment attached.
     */
    public FragmentCallbacks callbacks;

    /**
     * Each field holds the latest request of its kind so onPause can cancel it.
     */
    public Call profileCall, addressCall, personalDetailsCall, newsletterCall;

    public static final int DEFAULT_TAB = 0;

    public long navDrawerId;
    
    /**
     * Puts the nav drawer id into the arguments. onCreate throws when started fresh without
     * arguments, so a new instance has to come from here.
     */
    public static ProfileFragment newInstance(final long id)
    {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putLong("selectedNavDrawerId", id);
        fragment.setArguments(args);

        return fragment;
    }

    // add addresses android recycler view
    public RecyclerView addressesRecycler;
    public CheckoutAdapter addressAdapter;

    /**
     * Call only after onCreateView, which creates addressAdapter and the views. A null or empty
     * list hides the recycler and shows the add-address prompt; otherwise the prompt is hidden.
     * The adapter's own list is cleared and refilled in place: three addresses leave it holding
     * exactly those three, and a null list leaves it empty.
     */
    public final void showAddresses(final ArrayList addresses)
    {
        if(addresses == null || addresses.isEmpty())
        {
            addressesRecycler.setVisibility(View.GONE);
            addAddressContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            addAddressContainer.setVisibility(View.GONE);
            addressesRecycler.setVisibility(View.VISIBLE);
        }

        CheckoutAdapter adapter = addressAdapter;
        ArrayList dataSet = adapter.items;
        dataSet.clear();

        if(addresses != null)
        {
            dataSet.addAll(addresses);
        }

        // A full refresh is used because the whole list was replaced rather than changed item by
        // item.
        adapter.notifyDataSetChanged();
    }

    public CoordinatorLayout coordinatorLayout;
    public AccessibleSnackbar snackbar;

    /**
     * Casts getActivity() to FragmentCallbacks. On failure the cast error is recorded in Crashlytics and
     * rethrown with a message naming the interface, so the fragment never runs without callbacks.
     */
    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);

        try
        {
            callbacks = (FragmentCallbacks) getActivity();
        }
        catch(ClassCastException e)
        {
            FirebaseCrashlytics.getInstance().recordException(e);
            throw new ClassCastException(getActivity().toString() + " must implement " + FragmentCallbacks.class.getSimpleName());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Restore previously saved state
        if(savedInstanceState != null)
        {
            // The ids restored here are replaced in onCreateView by fresh reads from
            // GuestPreferences. userData is only restored through this path.
            navDrawerId = savedInstanceState.getLong("selectedNavDrawerId");
            customerId = savedInstanceState.getString("customerId");
            customerIdentifier = savedInstanceState.getString("customerIdentifier");
            userData = (CustomerDetails) savedInstanceState.getParcelable("userData");
        }
        else
        {
            final Bundle arguments = getArguments();

            // On a fresh start the arguments from newInstance are required, so creation fails here
            // with a clear message instead of later on a null Bundle.
            if(arguments == null)
            {
                throw new IllegalArgumentException("getArguments() == null");
            }

            navDrawerId = arguments.getLong("selectedNavDrawerId");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Requires the host to be MainActivity; a host that only implements FragmentCallbacks
        // fails this cast.
        MainActivity activity = ((MainActivity) callbacks);
        BottomNavMenu navigationConfig = activity.bottomNavigation;
        // The menu flag is true only when a navigation config exists and contains NavItem.MENU. A
        // null config counts as no menu.
        ActivityUiHelper.configureActivity(activity, navigationConfig != null && navigationConfig.hasDestination(NavItem.MENU), true, 1);
        // Marks this screen as selected both in the side menu, by nav drawer id, and in the bottom
        // tab bar.
        activity.setMenuSelection(navDrawerId, MenuItemType.URL_ACCOUNT);
        activity.selectTab(NavItem.PROFILE);

        // init vars
        final View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Null when no customer is stored. These values feed the load started in onResume, which
        // runs after this method.
        customerId = GuestPreferences.readString("customer_id", null);
        customerIdentifier = GuestPreferences.readString("customer_identifier", null);

        // Looked up in the activity rather than in this view, so snackbars attach to the
        // activity's coordinator layout.
        coordinatorLayout = (CoordinatorLayout) getActivity().findViewById(R.id.fragment_coordinator_layout);
        backButton = (ImageButton) view.findViewById(R.id.icon1);
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        actionTitle = (TextView) view.findViewById(R.id.action_title);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        profileDataContainer = (RelativeLayout) view.findViewById(R.id.profile_data_container);
        companyNameView = (TextView) view.findViewById(R.id.user_company_name);
        fullNameView = (TextView) view.findViewById(R.id.user_full_name);
        emailView = (TextView) view.findViewById(R.id.user_email);
        editProfileButton = (ImageButton) view.findViewById(R.id.edit_profile_icon);
        optionsContainer = (LinearLayout) view.findViewById(R.id.profile_options_container);
        changePasswordView = (TextView) view.findViewById(R.id.change_password);
        changePasswordDivider = (View) view.findViewById(R.id.divider_change_password);
        ordersView = (TextView) view.findViewById(R.id.orders);
        view.findViewById(R.id.divider_orders);
        messagesView = (TextView) view.findViewById(R.id.messages);
        messagesDivider = (View) view.findViewById(R.id.divider_messages);
        addressesView = (TextView) view.findViewById(R.id.addresses);
        addTitleView = (TextView) view.findViewById(R.id.add_title);
        addAddressContainer = (LinearLayout) view.findViewById(R.id.add_address_info_container);
        homeIconButton = (ImageButton) view.findViewById(R.id.home_icon);
        plusHomeIcon = (TextView) view.findViewById(R.id.plus_home_icon);
        addAddressView = (TextView) view.findViewById(R.id.add_address_title);
        addressesRecycler = (RecyclerView) view.findViewById(R.id.addresses_recyclerview);
        newsletterSwitch = (SwitchCompat) view.findViewById(R.id.newsletters_switch);
        newsletterDescription = (TextView) view.findViewById(R.id.newsletters_description);
        signOutButton = (Button) view.findViewById(R.id.sign_out);
        accountDeletionView = (TextView) view.findViewById(R.id.account_deletion);

        Context c = inflater.getContext();
        profileDataContainer.setBackgroundColor(AppConfig.getBackgroundColor(c));
        optionsContainer.setBackgroundColor(AppConfig.getBackgroundColor(c));

        backButton.setImageResource(R.drawable.icon_triangular_left);
        homeIconButton.setImageResource(AppUtils.getHomeIcon());
        editProfileButton.setImageResource(AppUtils.getPencilIcon());
        ((GradientDrawable) plusHomeIcon.getBackground().mutate()).setStroke((int) AppDataStore.dpToPx(1.0F), AppConfig.getStrokeColor(c));

        companyNameView.setVisibility(AppConfig.isCompanyNameShown() ? View.VISIBLE : View.GONE);

        // Lightspeed shows profile editing, password change and the newsletter switch. Shopify
        // hides them and shows the add-address title instead. Other platforms keep the visibility
        // set in the layout.
        if(AppConfig.getPlatform() == PlatformType.LIGHTSPEED)
        {
            editProfileButton.setVisibility(View.VISIBLE);
            addTitleView.setVisibility(View.GONE);
            changePasswordView.setVisibility(View.VISIBLE);
            changePasswordDivider.setVisibility(View.VISIBLE);
            // newsletters toggle button
            newsletterSwitch.setVisibility(View.VISIBLE);
            newsletterDescription.setVisibility(View.VISIBLE);
        }
        else if(AppConfig.getPlatform() == PlatformType.SHOPIFY)
        {
            editProfileButton.setVisibility(View.GONE);
            addTitleView.setVisibility(View.VISIBLE);
            changePasswordView.setVisibility(View.GONE);
            changePasswordDivider.setVisibility(View.GONE);
            // newsletters toggle button
            newsletterSwitch.setVisibility(View.GONE);
            newsletterDescription.setVisibility(View.GONE);
        }

        // Messages appear only when the feature is enabled and a messages config exists. The
        // divider follows the same rule, so no separator is left on its own.
        messagesView.setVisibility(AppConfig.isMessagesEnabled() && AppConfig.getMessagesConfig() != null ? View.VISIBLE : View.GONE);
        messagesDivider.setVisibility(AppConfig.isMessagesEnabled() && AppConfig.getMessagesConfig() != null ? View.VISIBLE : View.GONE);

        // Set translatable text
        final Context context = inflater.getContext();
        toolbarTitle.setText(AppUtils2.getText(R.string.my_profile));
        actionTitle.setText(AppUtils2.getText(R.string.toolbar_next_button));
        changePasswordView.setText(AppUtils2.getText(R.string.change_password));
        ordersView.setText(AppUtils2.getText(R.string.orders));
        messagesView.setText(AppUtils2.getText(R.string.messages));
        addressesView.setText(AppUtils2.getText(R.string.addresses));
        addTitleView.setText(AppUtils2.getText(R.string.add));
        addAddressView.setText(AppUtils2.getText(R.string.add_address));
        signOutButton.setText(AppUtils2.getText(R.string.sign_out));
        newsletterSwitch.setText(AppUtils2.getText(R.string.newsletters));
        newsletterDescription.setText(AppUtils2.getText(R.string.newsletters_description));
        accountDeletionView.setText(AppUtils2.getText(R.string.account_deletion));

        // disabled until address list is loaded from API
        addressesRecycler.setVisibility(View.GONE);
        addAddressContainer.setVisibility(View.VISIBLE);

        // The toolbar action title stays hidden on this screen even though its text is set above.
        actionTitle.setVisibility(View.GONE);
        toolbarTitle.setTypeface(FontLoader.getTypeface(FontWeight.BOLD));
        actionTitle.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        companyNameView.setTypeface(FontLoader.getTypeface(FontWeight.MEDIUM));
        fullNameView.setTypeface(FontLoader.getTypeface(FontWeight.MEDIUM));
        emailView.setTypeface(FontLoader.getTypeface(FontWeight.MEDIUM));
        changePasswordView.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        ordersView.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        messagesView.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        addressesView.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        addTitleView.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        addAddressView.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        newsletterSwitch.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        newsletterDescription.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));
        accountDeletionView.setTypeface(FontLoader.getTypeface(FontWeight.SEMI_BOLD));
        signOutButton.setTypeface(FontLoader.getTypeface(FontWeight.REGULAR));

        // adapter
        addressAdapter = new CheckoutAdapter(new ArrayList(), this);
        addressAdapter.setHasStableIds(true);
        addressesRecycler.setAdapter(addressAdapter);
        addressesRecycler.setItemAnimator(null);
        RecyclerUtils.setLinearLayoutManager(LinearLayoutManager.VERTICAL, addressesRecycler);

        // Every menu target uses the same listener class, and the index, 0 to 7 across these
        // views, selects its action. ActionClickListener3 is used the same way, with 0 for the
        // newsletter switch and 1 for account deletion.
        backButton.setOnClickListener(new MenuClickListener(this, 0));

        changePasswordView.setOnClickListener(new MenuClickListener(this, 1));

        ordersView.setOnClickListener(new MenuClickListener(this, 2));

        messagesView.setOnClickListener(new MenuClickListener(this, 3));

        profileDataContainer.setOnClickListener(new MenuClickListener(this, 4));

        addTitleView.setOnClickListener(new MenuClickListener(this, 5));

        addAddressContainer.setOnClickListener(new MenuClickListener(this, 6));

        // newsletter switch button
        newsletterSwitch.setOnClickListener(new ActionClickListener3(this, context, 0));

        signOutButton.setOnClickListener(new MenuClickListener(this, 7));

        // delete profile
        accountDeletionView.setOnClickListener(new ActionClickListener3(this, context, 1));

        // Haptic feedback is turned off while a custom touch listener handles toolbar gestures.
        toolbar.setHapticFeedbackEnabled(false);
        toolbar.setOnTouchListener(new GestureTouchListener(this, context));

        return view;
    }

    @Override
    public final void onDetach()
    {
        super.onDetach();
        // Drops the activity reference after detaching; onAttach sets it again on the next attach.
        callbacks = null;
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Paired with onResume: every pause cancels what is in flight and every resume starts a
        // fresh profile load, so results are not awaited while the screen is paused.
        dismissLoadingDialog();
        if(profileCall != null)
        {
            profileCall.cancel();
        }

        if(addressCall != null)
        {
            addressCall.cancel();
        }

        if(newsletterCall != null)
        {
            newsletterCall.cancel();
        }

        if(personalDetailsCall != null)
        {
            personalDetailsCall.cancel();
        }

        if(snackbar != null)
        {
            // Removes the offline retry snackbar so it does not stay visible after leaving the
            // screen.
            snackbar.dispatchDismiss(3);
        }

        // Prevent WindowLeaked errors
        if(alertDialog != null && alertDialog.isShowing())
        {
            alertDialog.dismiss();
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Runs on first display and on every return to the screen, using the ids read in
        // onCreateView.
        loadUserProfile(getContext(), customerId, customerIdentifier);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // Keys match those read back in onCreate. userData goes in as a Parcelable, so
        // CustomerDetails must implement that interface.
        outState.putLong("selectedNavDrawerId", navDrawerId);
        outState.putString("customerId", customerId);
        outState.putString("customerIdentifier", customerIdentifier);
        outState.putParcelable("userData", userData);
    }

    public Dialog loadingDialog;
    public CustomerDetails userData = null;

    public final void showLoading(final String message)
    {
        // A dialog still showing is dismissed first, so only one loading dialog exists at a time
        // and the field refers to the visible one.
        if(loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }

        // The dialog is built from getContext(), so the fragment has to be attached when this
        // runs.
        loadingDialog = Analytics.createLoadingDialog(getContext(), message);
        loadingDialog.show();
    }

    public TextView plusHomeIcon;

    public final void updatePersonalDetails(final Context context, final String customerId, final String customerIdentifier)
    {
        // When offline, shows a snackbar whose retry action carries the same arguments with mode
        // 1, then returns without a request. loadUserProfile uses the same pattern with mode 0.
        if(!ApptonizeApplication.instance.isNetworkAvailable())
        {
            snackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ViewClickListener(this, context, customerId, customerIdentifier, 1));
            snackbar.showSnackbar();

            return;
        }
        else
        {
            showLoading(AppUtils2.getText(R.string.updating_personal_details));
        }

        // Make API call
        personalDetailsCall = ShopUtils.createApi(0, false).requestAccountRemoval(customerId, customerIdentifier);
        // The request built above asks the API to remove the account for these ids.
        // AccountRequestCallback in mode 2 handles its result, and personalDetailsCall keeps it
        // cancellable from onPause.
        personalDetailsCall.enqueue(new AccountRequestCallback(this, context, 2));
    }

    public final void loadUserProfile(final Context context, final String customerId, final String customerIdentifier)
    {
        if(!ApptonizeApplication.instance.isNetworkAvailable())
        {
            snackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new ViewClickListener(this, context, customerId, customerIdentifier, 0));
            snackbar.showSnackbar();

            return;
        }
        else
        {
            showLoading(AppUtils2.getText(R.string.userprofile_loading));
            // Sign-out is made unclickable as soon as the load starts; this method does not turn
            // it back on.
            signOutButton.setClickable(false);
        }

        // Make API call
        profileCall = ShopUtils.createApi(0, false).getAccount(customerId, customerIdentifier);
        // AccountRequestCallback in mode 0 handles the account response, and profileCall lets
        // onPause cancel it.
        profileCall.enqueue(new AccountRequestCallback(this, context, 0));
    }

    public final void dismissLoadingDialog()
    {
        // Does nothing when no dialog exists or it is already hidden.
        if(loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    /**
     * openHome matters only when login is not mandatory. Mandatory login always opens sign-in with
     * OPEN_HOMEPAGE as the follow-up. Otherwise false opens sign-in with OPEN_MY_PROFILE and true
     * opens the home screen. Every target gets nav drawer id -1.
     */
    public final void signOut(final boolean openHome)
    {
        // clear all user info
        synchronized(GuestPreferences.class)
        {
            // The five keys are removed while holding the GuestPreferences class lock, so other
            // code that synchronizes on that class does not see a half-cleared session.
            GuestPreferences.removeKey("customer_id");
            GuestPreferences.removeKey("customer_identifier");
            GuestPreferences.removeKey("customer_name");
            GuestPreferences.removeKey("customer_email");
            GuestPreferences.removeKey("deleted_recently_purchased_products");
        }
        // clear disk cache
        ApptonizeApplication.clearDiskCache();

        // Needs the fragment attached, because callbacks is null after onDetach.
        MainActivity activity = (MainActivity) callbacks;

        if(AppConfig.isLoginMandatory())
        {
            activity.showFragment(SignInUpFragment.newInstance(-1L, PageType.OPEN_HOMEPAGE, false));
        }
        else if(!openHome)
        {
            activity.showFragment(SignInUpFragment.newInstance(-1L, PageType.OPEN_MY_PROFILE, false));
        }
        else
        {
            activity.showFragment(HomeFragment.newInstance(-1L));
        }
    }

    public SwitchCompat newsletterSwitch;

    /**
     * Sends the phone number and newsletter choice for this customer as a JSON body. When offline,
     * the retry action keeps all five arguments so it can repeat the same save.
     */
    public final void saveProfile(final Context context, final String customerId, final String customerIdentifier, final String phoneNumber, final boolean newsletters)
    {
        if(!ApptonizeApplication.instance.isNetworkAvailable())
        {
            snackbar = AppUtils.makeSnackbar(coordinatorLayout, AppUtils2.getText(R.string.snackbar_no_connection), -2);
            snackbar.setAction(AppUtils2.getText(R.string.snackbar_retry), new OptionClickListener(this, context, customerId, customerIdentifier, phoneNumber, newsletters));
            snackbar.showSnackbar();
            return;
        }
        else
        {
            showLoading(AppUtils2.getText(R.string.updating_personal_details));
        }

        JSONObject jsonObject = new JSONObject();

        try
        {
            jsonObject.put("customerid", customerId);
            jsonObject.put("customeridentifier", customerIdentifier);
            jsonObject.put("phonenumber", phoneNumber);
            jsonObject.put("newsletter", newsletters);
        }
        catch(JSONException ex)
        {
            // Only logged; the request still goes out with whatever fields were added before the
            // failure.
            ActivityUiHelper.logException(ex);
        }

        final String json = jsonObject.toString();
        // The serialized object is sent as UTF-8 JSON.
        final RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);

        newsletterCall = ShopUtils.createApi(0, false).updateAccount(requestBody);
        // ProfileCallback receives the chosen newsletter value along with the fragment and
        // context, and newsletterCall lets onPause cancel the request.
        newsletterCall.enqueue(new ProfileCallback(this, context, newsletters));
    }
}
