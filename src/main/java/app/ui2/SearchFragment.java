/*
 * Runs a product search screen that shows hints and recent searches and hands a submitted query on
 * to a product list. A barcode scanner flag, the typed text and the loaded hints come from
 * arguments or saved state, and are written back when the instance state is saved. The view builds
 * a hint list from the loaded hints plus the recent searches kept in a local database, and wires
 * the text field, the keyboard action and two icon buttons to listener objects that call back into
 * this fragment. The host activity must implement SearchCallbacks and is also cast to
 * MainActivity, whose toolbar, menu selection and bottom tab are set when the view is created.
 * performSearch records the normalized query in the recent-search table, logs it, and swaps in a
 * products overview through the activity.
 */
package app.ui2;

import app.util.AppUtils2;
import app.config.AppConfig;
import app.enumswitch.BottomNavMenu;
import app.data.DatabaseEvents;
import app.enumswitch.ShopDatabase;
import app.ui.adapter.SearchAdapter;
import app.util2.AppDataStore;
import app.analytics.Analytics;
import app.decoration.DividerItemDecoration;
import app.decoration.DividerStyle;
import app.helper.ActivityUiHelper;
import app.recycler.RecyclerUtils;
import app.font.FontLoader;
import app.font.FontWeight;
import callback.ResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import hosts.SearchCallbacks;
import listener.SearchHost;
import retrofit2.Call;
import nl.fentetia.R;
import nl.fentetia.app.activity.MainActivity;
import nl.fentetia.app.model.gson.startup.MenuItemType;
import nl.fentetia.app.model.gson.startup.NavItem;

public class SearchFragment extends Fragment implements SearchHost {

  /**
   * Always 0, assigned once in the static initializer below.
   */
  public static final int DEFAULT_PAGE;

  public RelativeLayout rootLayout;
  public ImageButton backButton;
  public EditText searchEditText;
  public ImageButton endIconButton;
  public RecyclerView hintsRecyclerView;

  /**
   * Local store of recent searches, created anew for each view; its contents seed the adapter and
   * performSearch writes to it.
   */
  public ShopDatabase searchHistoryDatabase;

  public SearchCallbacks searchListener;
  /**
   * Created in onCreateView; onPause removes every callback and message still queued on it.
   */
  public Handler handler;
  /**
   * Starts empty on a fresh instance, is restored from the userInput key on recreation, and is
   * passed to the adapter as the current text.
   */
  public String searchText = "";

  public boolean enableBarcodeScanner;

  public SearchAdapter searchAdapter;
  /**
   * Hints shown in the list; replaced by the saved list on recreation and saved back in
   * onSaveInstanceState.
   */
  public ArrayList loadedHints = new ArrayList();
  /**
   * In-flight hint request; onPause cancels it when one is set.
   */
  public Call hintsLoadTask;

  public final androidx.activity.result.ActivityResultLauncher<String[]> barcodeScanLauncher;

  static {
    DEFAULT_PAGE = 0;
  }

  /**
   * The activity result launcher is registered here, in the constructor, because registration is
   * rejected once the fragment has been created; moving this into a later lifecycle callback
   * makes registerForActivityResult throw.
   */
  public SearchFragment() {
    // register the activity result launcher before the fragment is created
    ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
    ResultCallback callback = new ResultCallback(29, this);
    barcodeScanLauncher = registerForActivityResult(contract, callback);
  }

  public static SearchFragment newInstance(final boolean enableBarcodeScanner) {
    final SearchFragment searchFragment = new SearchFragment();

    final Bundle bundle = new Bundle();
    // The flag is written after the Bundle is attached, which still reaches the fragment because
    // it keeps a reference to the same Bundle object.
    searchFragment.setArguments(bundle);
    bundle.putBoolean("enableBarcodeScanner", enableBarcodeScanner);

    return searchFragment;
  }


  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);

    // The activity has to implement SearchCallbacks; a failed cast is reported to Crashlytics and
    // rethrown with the activity and interface names, so the fragment cannot attach to any other
    // host.
    try {
      searchListener = (SearchCallbacks) getActivity();
    } catch (ClassCastException cce) {
      FirebaseCrashlytics.getInstance().recordException(cce);
      throw new ClassCastException(getActivity().toString() + " "
        + "must implement"
        + " " + SearchCallbacks.class.getSimpleName());
    }

  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle bundle;
    // Saved state wins over arguments, so a recreated fragment keeps its typed text, hints and
    // scanner flag; a fresh fragment with no arguments throws, which newInstance avoids by always
    // attaching a Bundle.
    if (savedInstanceState != null) {
      searchText = savedInstanceState.getString("userInput");
      loadedHints = savedInstanceState.getStringArrayList("loadedHints");
      enableBarcodeScanner = savedInstanceState.getBoolean("enableBarcodeScanner");
    } else if ((bundle = getArguments()) == null) {
      throw new IllegalArgumentException("getArguments() == null");
    } else {
      enableBarcodeScanner = bundle.getBoolean("enableBarcodeScanner");
    }

  }

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
    // These casts assume the SearchCallbacks host is a MainActivity; any other host fails here
    // with a ClassCastException.
    ActivityUiHelper.configureToolbar((MainActivity) searchListener, false, false, 1);
    ((MainActivity) searchListener).setMenuSelection(-1L, MenuItemType.URL_SEARCH);

    //setup Bottom Nav
    final MainActivity mainActivity = (MainActivity) this.searchListener;
    final BottomNavMenu menu = mainActivity.bottomNavigation;
    // The search tab is selected only when the bottom menu exists and offers it; otherwise
    // selectTab receives null.
    if (menu != null && menu.hasDestination(NavItem.SEARCH)) {
      mainActivity.selectTab(NavItem.SEARCH);
    } else {
      mainActivity.selectTab(null);
    }

    final View view = layoutInflater.inflate(
      nl.fentetia.R.layout.fragment_search,
      viewGroup,
      false
    );

    // UI elements createView
    searchHistoryDatabase = new ShopDatabase(layoutInflater.getContext());
    rootLayout = view.findViewById(nl.fentetia.R.id.parent_layout);
    backButton = view.findViewById(nl.fentetia.R.id.back_icon);
    searchEditText = view.findViewById(nl.fentetia.R.id.search_edittext);
    endIconButton = view.findViewById(nl.fentetia.R.id.end_icon);
    hintsRecyclerView = view.findViewById(nl.fentetia.R.id.search_hints_recyclerview);

    // UI changes from code

    final Context context = layoutInflater.getContext();
    rootLayout.setBackgroundColor(AppConfig.getBackgroundColor(context));

    backButton.setImageResource(R.drawable.icon_triangular_left);

    // With scanning on, the end icon is the barcode image; otherwise it shows the other image and
    // is visible and clickable only while the field holds text, e.g. an empty field leaves it
    // INVISIBLE and not clickable.
    if (enableBarcodeScanner) {
      endIconButton.setImageResource(R.drawable.icon_barcode);
    } else {
      endIconButton.setImageResource(R.drawable.icon_barcode_close);
      if (searchEditText.getText().toString().length() > 0) {
        endIconButton.setVisibility(View.VISIBLE);
        endIconButton.setClickable(true);
      } else {
        endIconButton.setVisibility(View.INVISIBLE);
        endIconButton.setClickable(false);
      }
    }

    searchEditText.setHint(AppUtils2.getText(R.string.find_product));
    searchEditText.setTypeface(FontLoader.getTypeface(
      FontWeight.REGULAR));


    Context decorationContext = layoutInflater.getContext();
    handler = new Handler();

    // The adapter receives the hint list, the recent searches as read from the database at this
    // moment, the current text, and this fragment as its host.
    searchAdapter = new SearchAdapter(
      loadedHints,
      searchHistoryDatabase.getRecentSearches(),
      searchText,
      this
    );
    searchAdapter.setHasStableIds(true);

    hintsRecyclerView.setAdapter(searchAdapter);
    // With no item animator, changes to the hint list show at once instead of animating.
    hintsRecyclerView.setItemAnimator(null);
    RecyclerUtils.setLinearLayoutManager(1, hintsRecyclerView);

    hintsRecyclerView.addItemDecoration(
      new DividerItemDecoration(
        decorationContext,
        DividerStyle.DEFAULT.color,
        DividerStyle.DEFAULT.dividerInset,
        DividerStyle.DEFAULT.dividerInset
      )
    );


    // Once laid out, the field takes the focus and the keyboard opens for typing.
    searchEditText.post(() -> {
      searchEditText.requestFocus();
      ((InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
        .showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
    });

    // Typing, the keyboard action and both button clicks are each handled by a separate listener
    // object that holds this fragment.
    searchEditText.addTextChangedListener(new SearchTextWatcher(this));

    searchEditText.setOnEditorActionListener(new EditorActionHandler(2, this));

    backButton.setOnClickListener(new SearchClickListener(this, 0));

    endIconButton.setOnClickListener(new SearchClickListener(this, 1));
    return view;
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    searchListener = null;
  }

  @Override
  public final void onPause() {
    super.onPause();
    // Cancelling the hint call and clearing the handler keeps hint work queued while the screen
    // was visible from running after it is paused.
    if (hintsLoadTask != null) {
      hintsLoadTask.cancel();
    }

    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    // These keys are the same ones onCreate reads back when the fragment is recreated.
    outState.putString("userInput", searchText);
    outState.putStringArrayList("loadedHints", loadedHints);
    outState.putBoolean("enableBarcodeScanner", enableBarcodeScanner);
  }

  /**
   * Hides the keyboard, logs a search event with the raw input, stores the normalized input in the
   * recent-search table, then replaces the current screen with a products overview for that input.
   */
  public final void performSearch(final String searchInput) {
    final InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
      .getSystemService(Context.INPUT_METHOD_SERVICE);
    inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

    //log the search and save it to the recent search history
    final FragmentActivity activity = getActivity();
    final Bundle analyticsBundle = new Bundle();
    analyticsBundle.putString("search_term", searchInput);
    Analytics.logEvent(activity, "search", analyticsBundle);

    final ShopDatabase database = this.searchHistoryDatabase;
    // Locking on the shared database object keeps the check-then-write below from interleaving
    // with another search on the same instance.
    synchronized (database) {
      // Runs of whitespace collapse to one space and the ends are trimmed, e.g. "  red   shoes "
      // becomes "red shoes", so spacing variants map to one history row.
      final String trimmedInput = searchInput.replaceAll("\\s+", " ").trim();
      // A new query is inserted with the current time, while a repeated one only gets its
      // timestamp refreshed, which keeps one row per query; both paths notify listeners before
      // closing the connection.
      if (!database.hasRecentSearch(trimmedInput)) {
        ContentValues values = new ContentValues();
        SQLiteDatabase writableDatabase = database.getWritableDatabase();
        values.put("date_time_ms", Long.valueOf(System.currentTimeMillis()));
        values.put("search_input", trimmedInput);
        writableDatabase.insert("recent_search_history_table", null, values);
        DatabaseEvents.notifyChanged();
        writableDatabase.close();
      } else {
        SQLiteDatabase writableDatabase = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("date_time_ms", Long.valueOf(System.currentTimeMillis()));
        writableDatabase.update("recent_search_history_table", values, String.format("%s = ?", "search_input"),
          new String[]{trimmedInput});
        DatabaseEvents.notifyChanged();
        writableDatabase.close();
      }
    }

    //finally perform the search
    MainActivity mainActivity = (MainActivity) this.searchListener;
    final Bundle searchBundle = new Bundle();
    // The first configured preview type and the default search sorting are stored on the activity
    // and also copied into the arguments, so the products screen starts from these defaults.
    mainActivity.productsPreviewType = AppConfig.getPreviewTypes()[0];
    searchBundle.putSerializable("productsPreviewType", mainActivity.productsPreviewType);
    mainActivity.productsSortingType = AppDataStore.getStartupSettings().getGeneral().getDefaultSortingSearch();
    searchBundle.putSerializable("productsSortingType", mainActivity.productsSortingType);
    mainActivity.productsLoadingType = ProductListType.BY_SEARCH_INPUT;
    searchBundle.putSerializable("productsLoadingType", mainActivity.productsLoadingType);
    searchBundle.putSerializable("pageType", SearchMode.SEARCH);
    searchBundle.putLong("selectedNavDrawerId", -1L);
    // The untrimmed input, not the normalized history key, is passed on as the query and quoted in
    // the toolbar title.
    searchBundle.putString("searchInput", searchInput);
    searchBundle.putString("toolbarTitle", String.format("%s \"%s\"", AppUtils2.getText(R.string.searched_for), searchInput));
    AppDataStore.clearFilterCaches();
    Fragment productsFragment = new ProductsOverviewFragment();
    productsFragment.setArguments(searchBundle);
    mainActivity.replaceFragment(productsFragment, null);

  }



}
