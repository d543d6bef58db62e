package app.tasks2;

import app.ui.adapter.SearchAdapter;

import android.view.View;
import android.view.ViewGroup;

import cache.AppCache;

import filter.BrandFilterHolder;

import app.util2.AppDataStore;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.util.AppUtils2;
import common.TaskResults;

import app.config.AppConfig;

import featured.FeaturedGroup;
import app.featured.FeaturedPosition;

import app.listeners.FilterLoadType;
import app.listeners.OrdersLoadCallback;

import app.helper.ActivityUiHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import nl.fentetia.R;
import nl.fentetia.app.activity.FilterActivity;
import nl.fentetia.app.model.gson.startup.BottomBarItem;
import nl.fentetia.app.model.gson.startup.Announcement;
import nl.fentetia.app.model.gson.startup.HomeSections;
import nl.fentetia.app.model.gson.startup.Country;
import nl.fentetia.app.model.gson.startup.HeaderStyles;
import nl.fentetia.app.model.gson.startup.MenuItem2;
import nl.fentetia.app.model.gson.startup.ShopSettings;
import nl.fentetia.app.model.gson.startup.StartupConfig;
import nl.fentetia.app.model.gson.usermanagement.Order;
import nl.fentetia.app.model.gson.usermanagement.PaymentStatus;

import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.RecyclerView.LayoutParams;

import app.ui2.CountryChooserDialog;
import app.ui2.HomeFragment;
import app.ui2.SearchFragment;
import app.ui2.SplashFragment;
import app.ui2.StartupStep;

import app.enumswitch.GuestPreferences;
import util.RequestMonitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CountDownLatch;

/**
 * One class serves many roles. The kind selects the behavior, and the target's type depends on the
 * kind and the constructor. A mismatched pair fails with ClassCastException.
 */
final public class TaskCallback implements OnSuccessListener, Continuation, OnFailureListener, OnCanceledListener, Callback
{
	public final int kind;

	public final Object target;

	/**
	 * Kind 4 owns a fresh TaskImpl. Any other kind wraps a new kind-4 callback, whose task
	 * cancel() completes.
	 */
	public TaskCallback(int kind)
	{
		this.kind = kind;
		
		switch (kind) 
		{
			case 4:
				target = new TaskImpl();
				break;
				
			default:
				target = new TaskCallback(4);
		}
	}
	
	public TaskCallback(int kind, Object target)
	{
		this.kind   = kind;
		this.target = target;
	}

	/**
	 * Kind-0 wrapper: onSuccess forwards to the wrapped callback's onCanceled.
	 */
	public TaskCallback(TaskCallback callback)
	{
		this.kind   = 0;
		this.target = callback;
	}
	
	/**
	 * Kind 3 with a one-count latch. Success, failure or cancellation releases it, and cancel() on
	 * a wrapper blocks until then.
	 */
	public TaskCallback() 
	{
		this.kind   = 3;
		this.target = new CountDownLatch(1);
	}

	/**
	 * Canceled calls are ignored in every kind. Otherwise the error is logged and the target's UI
	 * is reset.
	 */
	@Override
	public void onFailure(Call call, Throwable t)
	{
		switch (kind)
		{
			case 0:
			{
			    if (call.isCanceled()) return;

			    ActivityUiHelper.logException(t);

			    // Ends loading and shows a generic error snackbar.
			    FilterActivity activity = (FilterActivity) target;
			    activity.setLoading(false);
			    activity.updateViews();
			    FilterActivity.showSnackbar(activity, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed));
			    
			    break;
			}
			    
			case 1:
				if (call.isCanceled()) return;

				ActivityUiHelper.logException(t);
				
				break;
				
			case 2:
			{
			    if (call.isCanceled()) return;
			    
			    ActivityUiHelper.logException(t);

			    HomeFragment fragment = (HomeFragment) target;
			    View loadingView = fragment.progressBar;

			    // Hides the loading view only if it exists and is still showing, then reveals the
			    // content.
			    if (loadingView != null && loadingView.getVisibility() != View.GONE)
			    {
			    	fragment.progressBar.setVisibility(View.GONE);
			    	fragment.homeRecyclerView.setVisibility(View.VISIBLE);
			    }
			    
			    break;
			}
			    
			case 3:
			{
			    if (call.isCanceled()) return;
			    
			    ActivityUiHelper.logException(t);

			    SearchAdapter adapter = ((SearchFragment) target).searchAdapter;
			    // Drops stale suggestions. resultsEmpty reflects only the existing results.
			    adapter.items.clear();
			    adapter.showingRecent = adapter.items.isEmpty();
			    adapter.notifyDataSetChanged();
			    
			    break;
			}
			    
			default:
			    if (call.isCanceled()) return;
			    
			    ActivityUiHelper.logException(t);

			    // Any other kind is treated as the startup request and shows the startup error.
			    SplashFragment.showLoadError((SplashFragment) target);
		}
	}   

	/**
	 * Kind 0 relays success as cancellation of the wrapped callback. Every other kind must hold a
	 * CountDownLatch.
	 */
	@Override
	public void onSuccess(Object data) 
	{
		switch (kind)
		{
			case 0:
				((TaskCallback) target).onCanceled();
				break;
				
			default:
				((CountDownLatch) target).countDown();
		}
	}

	/**
	 * Canceled calls are ignored. Otherwise the response is reported to RequestMonitor before it
	 * is handled.
	 */
	@Override
	public void onResponse(Call call, Response response)
	{
		switch (kind)
		{
			case 0:
			{
			    if (call.isCanceled()) return;

			    response.isSuccessful();
			    RequestMonitor.onResponseReceived();

			    // Only a successful response with a body advances the filter step. Anything else
			    // falls through to the error state below.
			    if (response.isSuccessful())
			    {
			    	Object body = response.body();

			    	if (body != null)
			    	{
			    		AppCache.putList("LOADED_PRODUCT_FILTER_VALUES", (ArrayList) body);
			    		FilterActivity.onStepLoaded((FilterActivity) target, FilterLoadType.LOAD_FILTER_VALUES);
			    		return;
			    	}
			    }

			    FilterActivity activity = (FilterActivity) target;
			    activity.setLoading(false);
			    activity.updateViews();
			    FilterActivity.showSnackbar(activity, AppUtils2.getText(R.string.snackbar_request_cannot_be_processed));
			    
				break;
			}
				
			case 1:
			{
				if (call.isCanceled()) return;

				response.isSuccessful();
				RequestMonitor.onResponseReceived();

				if (response.isSuccessful())
				{
					Object body = response.body();

					// Only an order whose parsed status is PAID notifies the activity. Every other
					// outcome is silent.
					if (body != null && ((Order) body).getPaymentStatusParsed() == PaymentStatus.PAID)
					{
						((OrdersLoadCallback) target).activity.showRateAppDialog();
					}
				}
				
				break;
			}
				
			case 2:
			{
				if (call.isCanceled()) return;

				response.isSuccessful();
				RequestMonitor.onResponseReceived();

				HomeFragment fragment = (HomeFragment) target;
				View loadingView = fragment.progressBar;

				// The loading view is hidden even when the response failed.
				if (loadingView != null && loadingView.getVisibility() != View.GONE)
				{
					fragment.progressBar.setVisibility(View.GONE);
					fragment.homeRecyclerView.setVisibility(View.VISIBLE);
				}

				if (response.isSuccessful())
				{
					Object body = response.body();

					if (body != null)
					{
						// Records when featured products were cached, then rebuilds the three home
						// slots from config.
						GuestPreferences.writeLong(System.currentTimeMillis(), "featured_products_loaded_time");
						AppCache.putList("STARTUP_FEATUREDPRODUCTS", (ArrayList) body);

						FeaturedPosition position1 = FeaturedPosition.BELOW_HOME1;
						fragment.homeAdapter.setFeaturedProducts(HomeFragment.buildFeaturedProducts(AppConfig.getBelowHome1Products(), position1,
								AppUtils2.getText(R.string.featured_products_below_home_1)), position1);

						FeaturedPosition position2 = FeaturedPosition.BELOW_HOME2;
						fragment.homeAdapter.setFeaturedProducts(HomeFragment.buildFeaturedProducts(AppConfig.getBelowHome2Products(), position2,
								AppUtils2.getText(R.string.featured_products_below_home_2)), position2);

						FeaturedPosition position3 = FeaturedPosition.BELOW_HOME3;
						fragment.homeAdapter.setFeaturedProducts(HomeFragment.buildFeaturedProducts(AppConfig.getBelowHome3Products(), position3,
								AppUtils2.getText(R.string.featured_products_below_home_3)), position3);
					}
				}
				
				break;
			}
				
			case 3:
			{
				if (call.isCanceled()) return;

				response.isSuccessful();
				RequestMonitor.onResponseReceived();

				SearchAdapter adapter = ((SearchFragment) target).searchAdapter;
				ArrayList body = (ArrayList) response.body();
				ArrayList suggestions = adapter.items;

				// Suggestions are replaced, not merged. A null body leaves them empty.
				suggestions.clear();

				if (body != null)
				{
					suggestions.addAll(body);
				}

				adapter.showingRecent = adapter.items.isEmpty();
				adapter.notifyDataSetChanged();
				
				break;
			}
				
			default:
			{
				if (call.isCanceled()) return;

				response.isSuccessful();
				RequestMonitor.onResponseReceived();

				if (response.isSuccessful())
				{
					Object body = response.body();

					if (body != null)
					{
						// Each missing section is cached as an empty default, so these keys hold
						// an empty value rather than null.
						StartupConfig startup = (StartupConfig) body;

						ShopSettings settings = startup.getSettings();
						AppCache.putObject("STARTUP_SETTINGS", settings == null ? new ShopSettings() : settings);

						ArrayList<MenuItem2> menu = startup.getMenu();
						AppCache.putList("STARTUP_MENU", menu == null ? new ArrayList<>() : menu);

						ArrayList<BottomBarItem> tabBar = startup.getTabBar();
						AppCache.putList("STARTUP_TABBAR", tabBar == null ? new ArrayList<>() : tabBar);

						HomeSections contentBlocks = startup.getContentBlocks();
						AppCache.putObject("STARTUP_CONTENTBLOCKS", contentBlocks == null ? new HomeSections() : contentBlocks);

						HeaderStyles customContent = startup.getCustomContent();
						AppCache.putObject("STARTUP_CUSTOMCONTENT", customContent == null ? new HeaderStyles() : customContent);

						ArrayList<Country> countries = startup.getCountries();
						AppCache.putList("STARTUP_COUNTRIES", countries == null ? new ArrayList<>() : countries);

						AppDataStore.saveProductCategories(startup.getProductCategories());

						ArrayList<Announcement> brands = startup.getBrands();
						AppCache.putList("STARTUP_BRANDS", brands == null ? new ArrayList<>() : brands);

						ArrayList<FeaturedGroup> featuredProducts = startup.getFeaturedProducts();
						AppCache.putList("STARTUP_FEATUREDPRODUCTS", featuredProducts == null ? new ArrayList<>() : featuredProducts);

						SplashFragment fragment = (SplashFragment) target;

						// When a country must be chosen, startup pauses here. A non-cancelable
						// chooser is shown, and the step is not marked done.
						if (SplashFragment.needsCountrySelection())
						{
							CountryChooserDialog dialog = new CountryChooserDialog();
							fragment.pickerFragment = dialog;
							dialog.parentCallback = new BrandFilterHolder(0, fragment);
							dialog.setCancelable(false);

							androidx.fragment.app.FragmentManager manager = fragment.getParentFragmentManager();
							androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
							transaction.add(fragment.pickerFragment, CountryChooserDialog.class.getSimpleName());
							transaction.commitAllowingStateLoss();
							return;
						}

						GuestPreferences.writeLong(System.currentTimeMillis(), "featured_products_loaded_time");
						GuestPreferences.removeKey("update_warning_shown");

						// A parse failure is recorded and leaves the version at 0.
						Float appVersion = 0.0F;

						try
						{
							appVersion = Float.parseFloat("8.12");
						}
						catch (NullPointerException | NumberFormatException e)
						{
							FirebaseCrashlytics.getInstance().recordException(e);
							e.printStackTrace();
						}

						float currentVersion = appVersion;
						// With nothing stored, trim() throws NullPointerException, which is caught
						// below, so lastVersion stays 0.
						String lastVersionText = GuestPreferences.readString("update_warning_last_version", null);
						Float lastVersion = 0.0F;

						try
						{
							lastVersion = Float.parseFloat(lastVersionText.trim());
						}
						catch (NullPointerException | NumberFormatException e)
						{
							FirebaseCrashlytics.getInstance().recordException(e);
							e.printStackTrace();
						}

						// A current version above the last warned one clears the ignore flag. With
						// lastVersion 0, any positive version clears it.
						if (currentVersion > lastVersion)
						{
							GuestPreferences.removeKey("update_warning_ignored");
						}

						// Loading ends unless the intro is still running on the first login
						// attempt.
						if (!fragment.introRunning || fragment.loginRetried)
						{
							fragment.setLoading(false);
						}

						// Records this step before handing over to onStartupComplete.
						fragment.startupTasks.put(StartupStep.LOAD_STARTUP_DATA, Boolean.TRUE);
						fragment.onStartupComplete();
						return;
					}
				}

				// A 401 while logged in gets one retry: the login is cleared, the steps are reset
				// and the data is reloaded. Once loginRetried is set, or on any other failure, the
				// startup error is shown.
				if (response.code() == 401)
				{
					SplashFragment fragment = (SplashFragment) target;

					if (fragment.loggedIn && !fragment.loginRetried)
					{
						fragment.clearLogin();
						fragment.resetSteps();
						fragment.loadStartupData(true);
						return;
					}
				}

				SplashFragment.showLoadError((SplashFragment) target);
			}
		}
	}
	
	/**
	 * The target must be a TaskCallback. For kind 3 this blocks until the latch is released.
	 * Otherwise its TaskImpl is completed with a null result unless it is already complete.
	 */
	public void cancel() 
	{
		try
		{
			TaskCallback token = (TaskCallback) target;

			switch (token.kind)
			{
				case 3:
					((CountDownLatch) token.target).await();
					break;

				default:
				{
					TaskImpl task = (TaskImpl) token.target;

					synchronized (task.lock) 
					{
						if (task.complete)
						{
							// This break exits the switch, skipping the flush.
							break;
						}

						task.complete = true;
						task.result   = null;
					}

					// Flushed outside the lock, as in TaskCompletionSource.
					task.listeners.flush(task);
					break;
				}
			}
		}
		catch (Throwable thrown)
		{
			/* Rethrows the checked InterruptedException of await() without declaring it */
			throw sneakyThrow(thrown);
		}
	}
	
	/**
	 * Kind 0 measures horizontally, other kinds vertically. Right 100, decoration 4 and margin 8
	 * give 112.
	 */
	public int getChildEnd(View view)
	{
		ViewGroup.MarginLayoutParams lp = (LayoutParams) view.getLayoutParams();
		
		switch (kind)
		{
			case 0:
				return view.getRight() + ((LayoutManager) target).getRightDecorationWidth(view) +
					   lp.rightMargin;

			default:
				return view.getBottom() + ((LayoutManager) target).getBottomDecorationHeight(view) +
					   lp.bottomMargin;
		}
	}

	/**
	 * Kind 3 releases its latch. Other kinds must target a TaskCompletionSource, whose task is
	 * canceled.
	 */
	@Override
	public void onCanceled() 
	{
		switch (kind)
		{
			case 3:
				((CountDownLatch) target).countDown();
				break;
				
			default:
				((TaskCompletionSource) target).task.setCanceled();
		}
	}
	
	/**
	 * Mirror of getChildEnd: left 20, decoration 4 and margin 8 give 8.
	 */
	public int getChildStart(View view)
	{
		ViewGroup.MarginLayoutParams lp = (LayoutParams) view.getLayoutParams();
		
		switch (kind)
		{
			case 0:
				return view.getLeft() - ((LayoutManager) target).getLeftDecorationWidth(view) -
					   lp.leftMargin;

			default:
				return view.getTop() - ((LayoutManager) target).getTopDecorationHeight(view) -
					   lp.topMargin;
		}
	}

	/**
	 * The target must be a LayoutManager. A width of 1080 minus right padding 16 gives 1064.
	 */
	public int getParentEnd()
	{
		switch (kind)
		{
			case 0:
				LayoutManager helper = (LayoutManager) target;
			    
				return helper.getWidth() - helper.getPaddingRight();
				
			default:
				helper = (LayoutManager) target;
			    
				return helper.getHeight() - helper.getPaddingBottom();
		}
	}
	
	/**
	 * Valid only when the target is a TaskImpl (kind 4). True once that task is complete.
	 */
	public boolean isCancellationRequested()
	{
		return ((TaskImpl) target).isComplete();
	}
	
	/**
	 * Same test as isCancellationRequested: the target TaskImpl is complete.
	 */
	public boolean isComplete()
	{
		return isCancellationRequested();
	}

	/**
	 * Same as cancel(): waits for a kind-3 latch, or completes the wrapped task.
	 */
	public void awaitOrComplete()
	{
		cancel();
	}

	/**
	 * Ignores the task and returns a copy of the target collection, so later changes to the target
	 * don't alter the result.
	 */
	@Override
	public Object then(Task task) 
	{
	    ArrayList list = new ArrayList();
	    
	    list.addAll((Collection) target);
	    
	    return TaskResults.of(list);
	}
	
	/**
	 * Any failure releases the latch, just as success does.
	 */
	@Override
	public void onFailure(Exception exception) 
	{
		((CountDownLatch) target).countDown();
	}

	/**
	 * The unchecked cast lets any Throwable, checked or not, escape unchanged. The return type
	 * only lets callers write throw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
