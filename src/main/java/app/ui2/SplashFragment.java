/*
 * Runs the splash screen. It shows the splash image or a progress wheel, then starts the
 * startup-data request, a remote config fetch and font downloads, and launches the app once every
 * tracked step is done. Steps and fonts are tracked in two maps, startupTasks and fontLoadStatus,
 * and each entry stays false until its step finishes. Completions call onStartupComplete, which
 * returns while any entry is false and otherwise shows an access or update dialog or launches.
 * Pausing dismisses dialogs and cancels the request and font loads, and each resume starts loading
 * again.
 */
package app.ui2;

import app.util.AppUtils2;
import app.util.AppUtils3;
import app.util.DialogUtils;
import app.util.UriUtils;
import app.util.ShopUtils;
import app.util2.AppDataStore;
import app.enumswitch.GuestPreferences;
import app.config.AppConfig;
import androidx.appcompat.app.AlertDialog;
import app.productlist.ImageRequestListener;
import app.click.ProductFilterHolder;
import app.tasks2.TaskCallback;
import cache.AppCache;
import app.helper.ActivityUiHelper;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import retrofit2.Call;
import listener.SplashCallback;
import com.google.android.material.progressindicator.BaseProgressIndicator;
import app.picker.DatePickerModel;
import app.util.FontCallback;
import fonts.FontRequester;
import app.font.FontSize;
import app.font.FontWeight;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.ImageResizing;
import nl.fentetia.app.model.gson.startup.OpeningPageType;
import nl.fentetia.app.model.gson.startup.ShopSettings;
import nl.fentetia.app.model.gson.startup.TabBarStyle;
import nl.fentetia.app.model.gson.startup.ThemeMode;
import nl.fentetia.app.model.gson.startup.ValidationMode;

public class SplashFragment extends androidx.fragment.app.Fragment {

    /**
     * Used both as the startup-task map's constructor argument and as the first argument to
     * ShopUtils.createApi.
     */
    public static final int DEFAULT_VALUE = 0;
    /** Remote config is fetched at most this often (Firebase's default minimum fetch interval). */
    public static final long FETCH_INTERVAL_SECONDS = 43200L;

    public ConstraintLayout rootLayout;
    public ImageView splashImage;
    public BaseProgressIndicator progressBar;

    /**
     * Set from the host activity in onAttach and set to null in onDetach; onStartupComplete checks
     * it for null before launching the app.
     */
    public SplashCallback callback;

    /**
     * Each dialog reference is kept so dismissDialogs can close it on pause, before a reload or
     * before a load error is shown.
     */
    public SplashPasswordDialogFragment accessDialog = null;
    public CountryChooserDialog pickerFragment = null;
    public ShopIdDialogFragment shopIdValidationFragment = null;
    public AlertDialog errorDialog = null, updateDialog = null;
    /**
     * The first two flags come from the arguments or from saved state, fontNameCached is
     * recomputed on every resume, and appLaunched is set only just before launchApp.
     */
    public boolean shopIdPickerEnabled = false, forceReloadApp = false, fontNameCached = false, appLaunched = false;
    /**
     * The startup call currently in flight; it is replaced on each loadStartupData and cancelled
     * by cancelPendingRequests.
     */
    public Call pendingRequest;

    /**
     * One requester per font slot; the list is set to null when requests are cancelled, and
     * loadFontFamily creates a new one when needed.
     */
    public ArrayList<FontRequester> fontRequests;
    /**
     * startupTasks maps StartupStep values, and fontLoadStatus maps FontSize values, to Boolean
     * done flags.
     */
    public OrderFormParams startupTasks, fontLoadStatus;
    /**
     * Read by the startup reply (app.tasks2.TaskCallback kind 4): the splash runs no intro and holds
     * no login of its own, so these stay false unless clearLogin marks the one retry after a 401.
     */
    public boolean introRunning = false, loginRetried = false, loggedIn = false;

    /**
     * Create a new instance of this fragment with necessary arguments.
     */
    public static SplashFragment newInstance(boolean isShopIdPickerEnabled, boolean isForceReloadApp) {
        // The flags go into the arguments, which onCreate reads when there is no saved state and
        // which stay with the fragment when it is recreated.
        SplashFragment fragment = new SplashFragment();
        Bundle args = new Bundle();
        args.putBoolean( "isShopIdPickerEnabled", isShopIdPickerEnabled);
        args.putBoolean( "isForceReloadApp", isForceReloadApp);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that is not a SplashCallback throws ClassCastException here; the catch
            // records it and rethrows it with a clearer message.
            callback = (SplashCallback) getActivity();

            //Add Light status bar icons if API >=23
            if(callback != null) {

                // The callback is also cast to MainActivity, so the host must be both types; a
                // failed cast here also lands in the catch.
                Activity activity = (MainActivity)callback;

                // Light status bar icons need API 23, so older versions get the dark style
                // instead.
                if ( Build.VERSION.SDK_INT >= 23 ) {
                    AppUtils3.applyLightStatusBar( activity.getWindow() );

                } else {
                    //set white status bar icons
                    AppUtils3.applyDarkStatusBar( activity.getWindow() );
                }

                // Light navigation bar icons need API 27; on those versions the navigation bar is
                // also made white to match the splash.
                if ( Build.VERSION.SDK_INT >= 27 ) {
                    AppUtils3.applyLightNavigationBar( activity.getWindow(), Color.WHITE);

                } else {
                    AppUtils3.applyDarkNavigationBar( activity.getWindow() );
                }

            }

        } catch (ClassCastException e) {
            //firebase reportCaughtException
            FirebaseCrashlytics.getInstance().recordException(e);

            throw new ClassCastException(getActivity().toString()
                    + " must implement " + SplashCallback.class.getSimpleName());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over the arguments; fontNameCached is restored only from
        // saved state, because the arguments never hold it.
        if (savedInstanceState != null) {
            shopIdPickerEnabled = savedInstanceState.getBoolean("isShopIdPickerEnabled");
            forceReloadApp = savedInstanceState.getBoolean("isForceReloadApp");
            fontNameCached = savedInstanceState.getBoolean("isFontNameCached");

        } else {
            Bundle args = getArguments();
            if (args != null) {
                shopIdPickerEnabled = args.getBoolean("isShopIdPickerEnabled", false);
                forceReloadApp = getArguments().getBoolean("isForceReloadApp", false);

            } else {
                //should never really be reached
                throw new IllegalArgumentException("getArguments() == null");
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on the callback set in onAttach being a MainActivity, and resets the activity's
        // splashFinished flag each time the view is built.
        MainActivity activity = (MainActivity) callback;
        activity.splashFinished = false;
        ActivityUiHelper.configureToolbar( activity, false, false, 1);

        //Reset menu and tabbar selection
        activity.setMenuSelection(-1L, null);
        activity.selectTab(null);

        View root = inflater.inflate(R.layout.fragment_splashscreen, container, false);

        rootLayout = (ConstraintLayout) root.findViewById(R.id.parent_layout);
        splashImage = (ImageView) root.findViewById(R.id.splash_image);
        progressBar = (BaseProgressIndicator) root.findViewById(R.id.progress_bar);

        Context context = inflater.getContext();
        rootLayout.setBackgroundColor(AppConfig.getBackgroundColor(context));

        //HashMaps to track started startup tasks and loaded fonts
        startupTasks = new OrderFormParams(DEFAULT_VALUE);
        fontLoadStatus = new OrderFormParams(1);
        fontRequests = new ArrayList<>();

        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        //Set status and navigation bar icons
        MainActivity activity = (MainActivity) callback;

        // The status bar follows the shop's configured system tray color only from API 23, where
        // light icons are possible; otherwise the dark style is applied.
        if ( AppDataStore.getStartupSettings().getLayout().getSystemTrayColor() == ThemeMode.LIGHT &&
                Build.VERSION.SDK_INT >= 23) {
            AppUtils3.applyLightStatusBar( activity.getWindow() );

        } else {
            //set white status bar icons
            AppUtils3.applyDarkStatusBar( activity.getWindow() );
        }
        //Add light/dark navigation icons if API >= 27
        if ( Build.VERSION.SDK_INT >= 27) {
            // With tab bar items present and a style other than TABBAR_5, the configured
            // navigation bar color is used; with an empty tab bar or TABBAR_5, the bar is white.
            AppUtils3.applyLightNavigationBar( activity.getWindow(),
                !( AppDataStore.getStartupTabBar().isEmpty() || AppConfig.getTabBarStyle() == TabBarStyle.TABBAR_5 )
                        ? AppConfig.getNavigationBarColor(activity) : Color.WHITE);

        } else {
            //set white navigation bar icons
            AppUtils3.applyDarkNavigationBar( activity.getWindow() );
        }

        // On API 33 and above, notification permission is requested when the splash detaches,
        // unless it is already granted; the activity's launcher receives the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED ) {
            activity.activityResultLauncher.launch(new String[]{Manifest.permission.POST_NOTIFICATIONS});

        }

        // Cleared last, because the steps above still need the activity; any later
        // onStartupComplete then takes its null-callback branch.
        callback = null;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Closing dialogs and cancelling the call and font loads stops results from reaching a
        // paused fragment; onResume starts the load again.
        dismissDialogs();
        cancelPendingRequests();
    }

    @Override
    public final void onResume() {
        super.onResume();

        //save setting already if availible
        ShopSettings settings = AppDataStore.getStartupSettings();
        // True when the cached layout has a font, which lets loadStartupData reuse the cached
        // fonts straight away.
        fontNameCached = !settings.getLayout().isFontNull();

        //write updated settings object to cache
        AppCache.getInstance();
        AppCache.putObject("STARTUP_SETTINGS", settings);

        // With the picker enabled and no forced reload, the shop id dialog is shown; in any other
        // case loading starts, with forceReloadApp passed as reloadApp.
        if (shopIdPickerEnabled && !forceReloadApp) {
            //show shopID validation dialog
            showShopIdDialog(false);

        } else {
            //just reload the data
            loadStartupData(forceReloadApp);
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Uses the same keys that onCreate reads back.
        outState.putBoolean( "isShopIdPickerEnabled", shopIdPickerEnabled);
        outState.putBoolean( "isForceReloadApp", forceReloadApp);
        outState.putBoolean( "isFontNameCached", fontNameCached);
    }

    public final void dismissDialogs() {

        // A visible progress wheel is swapped back for the splash image, which undoes what
        // loadSplashImage did for a missing URL.
        if(progressBar != null && progressBar.getVisibility() != View.GONE){
            progressBar.setVisibility(View.GONE);
            splashImage.setVisibility(View.VISIBLE);
        }

        // The three dialog fragments are dismissed whenever they are set, while the two alert
        // dialogs are dismissed only if showing; none of the references are cleared.
        if (accessDialog != null ) {
            accessDialog.dismiss();
        }

        if (pickerFragment != null) {
            pickerFragment.dismiss();
        }

        if (shopIdValidationFragment != null) {
            shopIdValidationFragment.dismiss();
        }

        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }

        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }

    public final void loadStartupData(boolean reloadApp) {
        dismissDialogs();

        // In a picker mode with no saved shop id, only the wheel is shown and only the startup
        // request runs; remote config and fonts are skipped.
        if (needsCountrySelection()) {
            //try loading data without any url-nbr
            loadSplashImage(null, null );

        } else {
            //load splash image from the cached startup settings
            loadSplashImage(reloadApp ? null :
                    AppDataStore.getStartupSettings().getImages().getSplashImage().getDefault().getUrl(),
                    !reloadApp ? AppDataStore.getStartupSettings().getImages().getSplashImage().getImageResizing() : null);

            //Load firebase remote config
            startupTasks.put(StartupStep.FIREBASE_REMOTE_CONFIG, false);
            // The step was entered as false just above, so onStartupComplete waits for this fetch
            // before launching.
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            // 43200 seconds is 12 hours, so a fetch within that span is served from the last
            // fetched values; each fetch gives up after 20 seconds.
            settingsBuilder.setMinimumFetchIntervalInSeconds(FETCH_INTERVAL_SECONDS);
            settingsBuilder.setFetchTimeoutInSeconds(20L);
            FirebaseRemoteConfigSettings configSettings = settingsBuilder.build();
            remoteConfig.setConfigSettingsAsync(configSettings);
            Task<Boolean> fetchTask = remoteConfig.fetchAndActivate();
            androidx.fragment.app.FragmentActivity activity = getActivity();
            // Completion is delivered on the main thread, and the listener is tied to the activity.
            // Fetched or not, the step counts as done and startup goes on.
            fetchTask.addOnCompleteListener(activity, task -> {
                startupTasks.put(StartupStep.FIREBASE_REMOTE_CONFIG, true);
                onStartupComplete();
            });

            // Fonts are started here only when a font name was cached and no reload was forced;
            // otherwise this path adds no font entries.
            if (fontNameCached && !reloadApp){
                //Only resume from cache if fontname present
                loadFonts( true);

            }
        }

        //load startup data
        startupTasks.put(StartupStep.LOAD_STARTUP_DATA, false);
        // The startup step is entered even in picker mode, before the request is enqueued; the
        // reply is handled by TaskCallback kind 4 together with this fragment.
        pendingRequest = ShopUtils.createApi(DEFAULT_VALUE, false)
                .getStartup("8.12");
        pendingRequest.enqueue(new TaskCallback(4, this));
    }

    public final void loadFonts(boolean setFontOnly) {
        // Cancel running font requests
        if (fontRequests != null) {
            // Stops every earlier requester by marking it cancelled, dropping its callback and
            // quitting its handler thread's looper; the list is then dropped, and loadFontFamily
            // builds a new one.
            for(FontRequester fontRequester : fontRequests) {
                fontRequester.cancelled = true;
                fontRequester.callback = null;
                Handler handler = fontRequester.handler;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler.getLooper().quit();
                }
            }
            fontRequests.clear();
            fontRequests = null;
        }

        // All three slots start as not loaded, so onStartupComplete waits until each slot is
        // marked true.
        fontLoadStatus.put( FontSize.FIRST, false);
        fontLoadStatus.put( FontSize.SECOND, false);
        fontLoadStatus.put( FontSize.THIRD, false);

        String fontFamily1, fontFamily2, fontFamily3;
        // With setFontOnly the first font comes from the shop layout; otherwise the app's default
        // font is used, and the second and third fonts always come from the layout.
        if (setFontOnly) {
            fontFamily1 = AppDataStore.getStartupSettings().getLayout().getFont();
            fontFamily2 = AppDataStore.getStartupSettings().getLayout().getSecondFont();
            fontFamily3 = AppDataStore.getStartupSettings().getLayout().getThirdFont();

        } else {
            fontFamily1 = AppConfig.getDefaultFont();
            fontFamily2 = AppDataStore.getStartupSettings().getLayout().getSecondFont();
            fontFamily3 = AppDataStore.getStartupSettings().getLayout().getThirdFont();
        }

        loadFontFamily(FontSize.FIRST, fontFamily1);
        loadFontFamily(FontSize.SECOND, fontFamily2);
        loadFontFamily(FontSize.THIRD, fontFamily3);
    }

    public final void loadFontFamily(FontSize size, String family){
        // Request every weight of the font family; an empty family counts as loaded
        if (fontRequests == null) {
            fontRequests = new ArrayList<>();
        }

        // Each call adds one requester, built with a model holding this fragment, the number 20
        // and the size, and then reads it back as the last list entry.
        fontRequests.add( new FontRequester(getContext(),
                new DatePickerModel(this, 20, size) ));
        FontRequester fontRequester = fontRequests.get(fontRequests.size() - 1);

        // A null or blank family needs no download and is marked loaded straight away in the else
        // branch.
        if (family != null && !family.trim().isEmpty()) {
            fontRequester.results = new TypefaceHolder(null);
            fontRequester.cancelled = false;

            // Sends one request per FontWeight, and all of them share this requester, its results
            // holder and a single handler thread.
            for (FontWeight fontWeight : FontWeight.values()) {
                Integer weight = fontWeight.weight;
                Boolean bestEffort = Boolean.TRUE;
                // The downloadable fonts query: family name, weight, width, italic and best effort.
                String queryName = family;
                Integer queryWeight = null;
                Float queryWidth = null;
                Float queryItalic = null;
                Boolean queryBestEffort = null;

                if (weight != null) {
                    int intValue = weight;
                    // A weight outside 1 to 999 throws here, after the requests for earlier
                    // weights were already sent.
                    if (intValue <= 0 || intValue >= 1000) {
                        throw new IllegalArgumentException("Weight must be between 0 and 1000 (exclusive)");
                    }
                    queryWeight = intValue;
                }
                if (bestEffort != null) {
                    queryBestEffort = bestEffort;
                }

                // Best effort is always set, so the plain-name branch is not taken; for family X
                // at weight 400 the query is name=X&weight=400&besteffort=true.
                String queryString;
                if (queryWeight == null && queryWidth == null
                        && queryItalic == null && queryBestEffort == null) {
                    queryString = queryName;
                } else {
                    StringBuilder builder = new StringBuilder("name=");
                    builder.append(queryName);
                    if (queryWeight != null) {
                        builder.append("&weight=");
                        builder.append(queryWeight);
                    }
                    if (queryWidth != null) {
                        builder.append("&width=");
                        builder.append(queryWidth);
                    }
                    if (queryItalic != null) {
                        builder.append("&italic=");
                        builder.append(queryItalic);
                    }
                    if (queryBestEffort != null) {
                        builder.append("&besteffort=");
                        builder.append(queryBestEffort);
                    }
                    queryString = builder.toString();
                }

                // Google Fonts through Play services' downloadable fonts provider.
                FontRequest fontRequest = new FontRequest("com.google.android.gms.fonts", "com.google.android.gms",
                        queryString, R.array.com_google_android_gms_fonts_certs);
                FontCallback fontCallback = new FontCallback(fontRequester, family, weight, fontWeight);

                // Font requests run on a dedicated background thread
                if (fontRequester.handler == null) {
                    HandlerThread thread = new HandlerThread("fonts");
                    thread.start();
                    fontRequester.handler = new Handler(thread.getLooper());
                }
                Handler handler = fontRequester.handler;
                FontsContractCompat.requestFont(fontRequester.context.getApplicationContext(), fontRequest,
                        fontCallback, handler);
            }

        } else {
            // If a cancel already dropped the callback, nothing is marked; otherwise the slot
            // named by its key is set to true and completion is checked.
            DatePickerModel doneCallback = fontRequester.callback;
            if (doneCallback != null) {
                SplashFragment fragment = (SplashFragment) doneCallback.target;
                FontSize fontSize = (FontSize) doneCallback.key;
                fragment.fontLoadStatus.put(fontSize, Boolean.TRUE);
                fragment.onStartupComplete();
            }
        }
    }

    public final void showShopIdDialog(boolean showErrorMessage) {
        // Each call creates a new dialog and overwrites the reference, so dismissDialogs only
        // reaches the latest one.
        shopIdValidationFragment = new ShopIdDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean( "isShopIdValidationFailed", showErrorMessage);
        shopIdValidationFragment.setArguments(args);
        shopIdValidationFragment.presenter = new ProductFilterHolder(9, this);
        // Not cancelable, so the dialog closes only through its own actions or through
        // dismissDialogs.
        shopIdValidationFragment.setCancelable(false);

        androidx.fragment.app.FragmentManager fm = getParentFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();

        ft.add(shopIdValidationFragment,
                ShopIdDialogFragment.class.getSimpleName());

        // Allowing state loss lets the dialog be added even after state was saved, but then it is
        // not restored.
        ft.commitAllowingStateLoss();
    }

    public final void loadSplashImage(String imageUrl, ImageResizing resizing) {

        //Load splash image, show the progress wheel when there is no image url
        if (imageUrl == null || imageUrl.trim().isEmpty()) {

            //Show progress bar wheel in case splash screen image can not be loaded
            if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
                splashImage.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }

            return;
        }

        // DiskCacheStrategy.ALL keeps both the source image and the transformed image on disk, and
        // dontAnimate shows the image without a fade.
        RequestOptions opts = (RequestOptions) new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // A URL requires a non-null resizing, because switching on a null enum throws; any value
        // other than the two listed keeps Glide's default scaling.
        switch (resizing) {
            case FIT_CENTER:
                opts.fitCenter();
                break;
            case CENTER_CROP:
                opts.centerCrop();
                break;
            default:
                break;
        }

        //Optional Glide request listener
        ImageRequestListener requestListener =
                new ImageRequestListener( 1 , this);

        // The request is tied to the image view's context, and results go to an
        // ImageRequestListener of kind 1 holding this fragment.
        com.bumptech.glide.Glide.with(splashImage.getContext())
                .load(imageUrl)
                .listener(requestListener)
                .apply(opts)
                .into(splashImage);
    }

    public final void cancelPendingRequests() {
        // Cancelling stops the startup reply from arriving after a pause or an error.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }

        // Same teardown as in loadFonts, leaving fontRequests null until loadFontFamily builds a
        // new list.
        if (fontRequests != null) {
            for (FontRequester fontRequester : fontRequests) {
                fontRequester.cancelled = true;
                fontRequester.callback = null;
                Handler handler = fontRequester.handler;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler.getLooper().quit();
                }
            }
            fontRequests.clear();
            fontRequests = null;
        }
    }

    /** Shows the progress wheel instead of the splash image while loading, and the image after. */
    public final void setLoading(boolean loading) {
        // Does nothing before the view exists, because both views are found in onCreateView.
        if (progressBar != null) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
            splashImage.setVisibility(loading ? View.GONE : View.VISIBLE);
        }
    }

    /** Drops the login after a 401 and marks the retry, so a second 401 shows the load error. */
    public final void clearLogin() {
        loggedIn = false;
        loginRetried = true;
    }

    /** Forgets the startup steps, so the reload that follows starts them afresh. */
    public final void resetSteps() {
        // Only the step map is cleared; fontLoadStatus keeps its entries.
        startupTasks.clear();
    }

    public static boolean needsCountrySelection() {
        // True only when at least one of the three picker modes is on and no country shop id is
        // saved; a picker mode with a saved id gives false.
        boolean needsCountrySelection =
                ( ActivityUiHelper.isCountryPickerMode() ||
                ActivityUiHelper.isRegionPickerMode() ||
                ActivityUiHelper.isShopPickerMode() ) &&
                GuestPreferences.readString("selected_country_shop_id", null ) == null;

        return needsCountrySelection;
    }

    public static void showLoadError(SplashFragment parent) {
        // Closes every dialog and stops every pending load first, so no later result can arrive
        // over the error.
        parent.dismissDialogs();

        //If program reaches here, blocking popup error message
        parent.cancelPendingRequests();

        // In the shop id picker mode the shop id is asked for again, marked invalid.
        if (parent.shopIdPickerEnabled) {
            parent.showShopIdDialog(true);
            return;
        }

        String title = AppUtils2.resolveText(R.string.error_loading_data_title,
                AppDataStore.getStartupSettings().getTexts(),
                parent.getString( R.string.error_loading_data_title ));

        String text = AppUtils2.resolveText(R.string.error_loading_data_text,
                AppDataStore.getStartupSettings().getTexts(),
                parent.getString( R.string.error_loading_data_text ));

        if (parent.errorDialog != null && parent.errorDialog.isShowing()) {
            return;
        }

        // With a parseable website URL the dialog offers go to website, close and retry (listener
        // kinds 5 and 6); without one it offers only close and retry (kinds 7 and 8).
        Uri uri = UriUtils.parse(AppDataStore.getStartupSettings().getGeneral().getWebsiteUrl());

        if (uri != null ) {
            parent.errorDialog = DialogUtils.createAlertDialogWithListeners( parent.getContext(),
                    title, text,
                    AppUtils2.resolveText(R.string.alert_dialog_go_to_website,
                            AppDataStore.getStartupSettings().getTexts(),
                            parent.getString(R.string.alert_dialog_go_to_website)),
                    new DialogClickListener( parent, 0, uri),
                    AppUtils2.resolveText(R.string.alert_dialog_close,
                            AppDataStore.getStartupSettings().getTexts(),
                            parent.getString(R.string.alert_dialog_close)),
                    new UpdateWarningClickListener( parent, 5 ),
                    AppUtils2.resolveText(R.string.alert_dialog_retry,
                            AppDataStore.getStartupSettings().getTexts(),
                            parent.getString(R.string.alert_dialog_retry)),
                    new UpdateWarningClickListener( parent, 6 ));

        } else {
            parent.errorDialog = DialogUtils.createAlertDialog( parent.getContext(),
                    title, text,
                    AppUtils2.resolveText(R.string.alert_dialog_close,
                            AppDataStore.getStartupSettings().getTexts(),
                            parent.getString(R.string.alert_dialog_close)),
                    new UpdateWarningClickListener( parent, 7 ),
                    AppUtils2.resolveText(R.string.alert_dialog_retry,
                            AppDataStore.getStartupSettings().getTexts(),
                            parent.getString(R.string.alert_dialog_retry)),
                    new UpdateWarningClickListener( parent, 8 ));
        }

        parent.errorDialog.show();
    }

    /**
     * Called when a startup task finishes; continues once all tasks and fonts are done.
     */
    public final void onStartupComplete() {

        //Check if all startup tasks are completed, if so: continue launching the app
        for (Map.Entry entry : (Set<Map.Entry>) startupTasks.entrySet()) {
            //All startup taks must be initilized on hashMap, and set on true
            if( !(Boolean) entry.getValue() ) {
                return;
            }
        }

        // check if ALL fonts have been loaded
        for (Map.Entry entry : (Set<Map.Entry>) fontLoadStatus.entrySet()) {
            if( !(Boolean) entry.getValue() ){
                return;
            }
        }

        // The checks run in order: the password dialog first, for this opening page type when
        // access is not yet granted, then the update warning, and only then the launch.
        if ( AppConfig.getOpeningPageType() == OpeningPageType.OPENINGPAGE_6 &&
                !GuestPreferences.readBoolean( "app_access_granted" )) {

            accessDialog = new SplashPasswordDialogFragment();
            accessDialog.dialogCallback = new ProductFilterHolder(14 , this);
            accessDialog.setCancelable(false);

            androidx.fragment.app.FragmentManager fm = getParentFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();

            ft.add(accessDialog,
                    SplashPasswordDialogFragment.class.getSimpleName());

            ft.commitAllowingStateLoss();

        } else if((AppDataStore.getStartupSettings().getGeneral().getUpdateWarning() == ValidationMode.BLOCK)
                || ( AppDataStore.getStartupSettings().getGeneral().getUpdateWarning() == ValidationMode.WARN &&
                (!( GuestPreferences.readBoolean( "update_warning_shown") ||
                        GuestPreferences.readBoolean( "update_warning_ignored"))) )) {

            UpdateWarningClickListener remindLaterListener;
            UpdateWarningClickListener ignoreListener ;
            UpdateWarningClickListener downloadListener ;
            UpdateWarningClickListener closeListener;
            UpdateWarningClickListener updateListener;

            // WARN offers remind later, ignore and download (listener kinds 0 to 2); BLOCK offers
            // close and update (kinds 3 and 4).
            switch( AppDataStore.getStartupSettings().getGeneral().getUpdateWarning() ) {
                case WARN:
                    remindLaterListener = new UpdateWarningClickListener( this, 0 );
                    ignoreListener = new UpdateWarningClickListener( this, 1 );
                    downloadListener = new UpdateWarningClickListener( this, 2 );

                    updateDialog = DialogUtils.createAlertDialogWithListeners( getContext(),
                            AppUtils2.getText(R.string.release_notification_warning_title),
                            AppUtils2.getText(R.string.release_notification_warning_text),
                            AppUtils2.getText(R.string.action_remind_later), remindLaterListener,
                            AppUtils2.getText(R.string.action_ignore), ignoreListener,
                            AppUtils2.getText(R.string.action_download), downloadListener);

                    break;

                case BLOCK:
                    closeListener = new UpdateWarningClickListener( this, 3 );
                    updateListener = new UpdateWarningClickListener( this, 4 );

                    updateDialog = DialogUtils.createAlertDialog( getContext(),
                            AppUtils2.getText(R.string.release_notification_block_title),
                            AppUtils2.getText(R.string.release_notification_block_text),
                            AppUtils2.getText(R.string.alert_dialog_close), closeListener,
                            AppUtils2.getText(R.string.action_update), updateListener);

                    break;
            }

            updateDialog.show();

        } else{

            // appLaunched is set before launchApp, so a later null-callback report shows whether a
            // launch had already happened.
            if(callback != null) {
                appLaunched = true;
                //no interrupting dialog is shown, so launch app
                ( (MainActivity) callback).launchApp();

            } else {
                //FIREBASE - Report to Firebase that mCallback is NULL
                Exception e = new NullPointerException("m5: mCallback is NULL, isAppLaunched=" + appLaunched);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }
}
