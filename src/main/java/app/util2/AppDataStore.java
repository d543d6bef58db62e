/*
 * Static helpers of two kinds: null, argument and state checks that throw with stack traces cut to
 * begin at the caller, plus small coroutine, logging and formatting utilities; and typed getters
 * and setters over AppCache keys for startup content and product filters. Most cache getters read
 * a key and, when it is absent, store and return an empty object, so callers get a non-null
 * result. getDefaultFilterValues derives product, id-to-product-set and price-range maps from the
 * loaded catalog and caches them under their own key, and clearFilterCaches drops that key along
 * with its sources so the next call rebuilds it. The checks share buildNullParameterMessage and
 * trimStackTrace, which both find frames by this class's name. The class is abstract and every
 * member is static.
 */
package app.util2;

import app.util.AppUtils2;
import app.util.AppUtils3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.WindowManager;



import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.CancellationException;
import java.util.logging.Logger;

import app.model.ProductFilter;
import app.model.Category;
import app.model.ProductSummary;
import app.model.ProductCatalog;
import app.model.Category2;

import kotlin.UninitializedPropertyAccessException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.future.FutureKt;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;


import nl.fentetia.app.model.gson.startup.Announcement;
import nl.fentetia.app.model.gson.startup.ShopSettings;
import nl.fentetia.app.model.gson.startup.HomeSections;
import nl.fentetia.app.model.gson.startup.Country;
import nl.fentetia.app.model.gson.startup.HeaderStyles;
import nl.fentetia.app.model.gson.startup.BottomBarItem;
import nl.fentetia.app.model.gson.startup.MenuItem2;

import app.cache.FilterData;
import cache.AppCache;
import storage.FilterCache;




public abstract class AppDataStore
{
   /**
    * Throws a NullPointerException whose message is str exactly as given, unlike
    * checkValueNotNull, which appends " must not be null".
    */
   public static final void checkNotNullWithMessage(final Object obj, final String str) {
      if (obj != null) {
         return;
      }
      final NullPointerException ex = new NullPointerException(str);
      // The exception is created inside this class, so trimming leaves the caller's frame on top.
      trimStackTrace(AppDataStore.class.getName(), ex);
      throw ex;
   }

	public static final void checkValueNotNull(Object object, String message)
	{
	   if (object == null)
	   {
	      NullPointerException exception = new NullPointerException(message.concat(" must not be null"));
	      trimStackTrace(AppDataStore.class.getName(), exception);
	      throw exception;
	   }
	}

   public static final void checkParameterNotNull(final Object obj, final String str) {
      if (obj != null) {
         return;
      }
      // The message names the calling method and the parameter, for example "Parameter specified
      // as non-null is null: method Foo.bar, parameter name".
      final NullPointerException ex = new NullPointerException(buildNullParameterMessage(str));
      trimStackTrace(AppDataStore.class.getName(), ex);
      throw ex;
   }

	public static final void handleCoroutineException(CoroutineContext context, Throwable exception)
	{
	   try
	   {
	      // A handler installed in the context gets the first chance; only when none is present,
	      // or it throws, does handling fall through to the global path below.
	      CoroutineExceptionHandler handler = context.get(CoroutineExceptionHandler.Key);
	      if (handler != null)
	      {
	         handler.handleException(context, exception);
	         return;
	      }
	   }
	   catch (Throwable handlerException)
	   {
	      // If the handler rethrew the very same exception it is passed on unchanged; otherwise
	      // the handler's failure is wrapped and the original is kept as a suppressed exception,
	      // so neither is lost.
	      if (exception != handlerException)
	      {
	         RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
	         AppUtils2.addSuppressed(runtimeException, exception);
	         exception = runtimeException;
	      }
	      // The handler key is removed so the global path does not call the failing handler a
	      // second time.
	      CoroutineExceptionHandlerKt.handleCoroutineException(context.minusKey(CoroutineExceptionHandler.Key), exception);
	      return;
	   }
	   CoroutineExceptionHandlerKt.handleCoroutineException(context.minusKey(CoroutineExceptionHandler.Key), exception);
	}

	public static final void checkNotNull(Object object)
	{
		if (object == null)
		{
		   RuntimeException ex = new NullPointerException();
		   trimStackTrace(AppDataStore.class.getName(), ex);
		   throw ex;
		}
	}

	// Throws any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)
	throws T
	{
	   // The unchecked cast is erased at run time, so the throwable escapes as is even when it is
	   // a checked exception; the declared return type lets callers write "throw sneakyThrow(t)".
	   throw (T) thrown;
	}

	public static final String concatenate(Object value, String prefix)
	{
	   // The prefix comes first; a null value is appended as the text "null".
	   return prefix + value;
	}

	// Drops every stack frame up to and including the last one of the given class.
	public static final void trimStackTrace(String className, RuntimeException exception)
	{
	   StackTraceElement[] stack = exception.getStackTrace();
	   int len = stack.length;
	   // Stays -1 when no frame matches, so the copy below then keeps the whole trace.
	   int idx = -1;
	   for (int i = 0; i < len; i++)
	   {
	      if (className.equals(stack[i].getClassName()))
	      {
	         idx = i;
	      }
	   }
	   // Example: frames [AppDataStore.checkNotNull, Caller.run, ...] give idx 0, and the trace
	   // becomes [Caller.run, ...].
	   exception.setStackTrace(Arrays.copyOfRange(stack, idx + 1, len));
	}

	public static final void throwUninitializedPropertyAccess(String propertyName)
	{
	   UninitializedPropertyAccessException uninitialized = new UninitializedPropertyAccessException(
	      "lateinit property " + propertyName + " has not been initialized");
	   trimStackTrace(AppDataStore.class.getName(), uninitialized);
	   throw uninitialized;
	}

	public static final void logTaskEvent(String taskName, String queueName, String message)
	{
	   Logger logger = Logger.getLogger("okhttp3.internal.concurrent.TaskRunner");
	   // "%-22s" left-aligns the message and pads it with spaces to at least 22 characters, so the
	   // task names line up in the log.
	   String padded = String.format("%-22s", Arrays.copyOf(new Object[] {message}, 1));
	   checkValueNotNull(padded, "format(format, *args)");
	   // Logged at FINE level, so it appears only when that logger's level allows it.
	   logger.fine(queueName + " " + padded + ": " + taskName);
	}

	/**
	 * Null-safe equality: two nulls are equal, null and non-null are not, and otherwise
	 * obj.equals(obj2) decides.
	 */
	public static final boolean NullCheck(Object obj, Object obj2)
	{
	   if (obj == null)
	   {
	      return obj2 == null;
	   }
	   return obj.equals(obj2);
	}

	/**
	 * Suspends until task completes (kotlinx.coroutines' public await on a CompletableFuture). A
	 * task that is already complete gives its result, or throws its failure, at once.
	 */
	public static final Object awaitTask(CompletableFuture task, Continuation continuation)
	{
	   try
	   {
	      if (task.isDone())
	      {
	         if (task.isCancelled())
	         {
	            // Cancellation is checked first so a cancelled task gives this message instead of
	            // the one getNow would throw.
	            throw new CancellationException("Task " + task + " was cancelled normally.");
	         }
	         try
	         {
	            return task.getNow(null);
	         }
	         catch (CompletionException e)
	         {
	            // getNow wraps a failure in CompletionException; rethrowing the cause lets the
	            // caller see the original exception type.
	            throw e.getCause();
	         }
	      }
	      else
	      {
	         // This may be the suspension marker rather than a value. The caller resumes once the
	         // task completes.
	         return FutureKt.await(task, continuation);
	      }
	   }
	   catch (Throwable thrown)
	   {
	      // Every throwable, including the CancellationException above, is rethrown unchanged.
	      throw sneakyThrow(thrown);
	   }
	}

	public static final void checkExpressionNotNull(Object object, String message)
	{
	   if (object == null)
	   {
	      // Same check as checkValueNotNull, but reported as IllegalStateException, for a value
	      // produced by an expression rather than passed in.
	      IllegalStateException exception = new IllegalStateException(message.concat(" must not be null"));
	      trimStackTrace(AppDataStore.class.getName(), exception);
	      throw exception;
	   }
	}

   public static final void checkArgumentNotNull(final Object obj, final String str) {
      if (obj == null) {
         final IllegalArgumentException ex = new IllegalArgumentException(buildNullParameterMessage(str));
         trimStackTrace(AppDataStore.class.getName(), ex);
         throw ex;
      }
   }

	/**
	 * Zero and any negative level throw; 1 and above pass.
	 */
	public static final void checkParallelism(int parallelism)
	{
	   if (parallelism < 1)
	   {
	      String message = "Expected positive parallelism level, but got " + parallelism;
	      throw new IllegalArgumentException(message.toString());
	   }
	}

	public static final int compare(int first, int second)
	{
	   // Compares without subtracting, so extremes such as compare(Integer.MIN_VALUE, 1) cannot
	   // overflow and still give -1.
	   return first < second ? -1 : first == second ? 0 : 1;
	}

	// Names the first caller outside this class as the method that received the null parameter.
	public static final String buildNullParameterMessage(String parameterName)
	{
	   StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
	   String name = AppDataStore.class.getName();
	   int stackIndex;
	   // First skips frames of other classes (such as Thread.getStackTrace itself) up to the first
	   // frame of this class.
	   for (stackIndex = 0; !stackTraceElements[stackIndex].getClassName().equals(name); stackIndex++)
	   {
	   }
	   // Then skips every consecutive frame of this class, so chained helpers such as
	   // checkParameterNotNullMessage calling checkParameterNotNull are passed over and the frame
	   // reached is their caller.
	   while (stackTraceElements[stackIndex].getClassName().equals(name))
	   {
	      stackIndex++;
	   }
	   StackTraceElement caller = stackTraceElements[stackIndex];
	   return "Parameter specified as non-null is null: method " + caller.getClassName() + "." + caller.getMethodName() + ", parameter " + parameterName;
	}

	public static final void ensureActive(CoroutineContext context)
	{
	   // A context with no Job is treated as active and nothing is thrown.
	   Job job = context.get(Job.Key);
	   if (job != null)
	   {
	      if (!job.isActive())
	      {
	         throw job.getCancellationException();
	      }
	   }
	}

	// Formats a nanosecond duration, rounded to s, ms or µs, right-aligned to six characters.
	public static final String formatDuration(long nanos)
	{
		// Example: 1,500,000 ns takes the ms branch, (1,500,000 + 500,000) / 1,000,000 = 2, giving
		// "  2 ms"; 999,499 ns gives 999 µs, while 999,500 ns already rounds to 1 ms. Negative
		// values subtract the half unit so they round away from zero too.
		String formatted = String.format("%6s", Arrays.copyOf(new Object[] {
			nanos <= -999500000L ? (nanos - 500000000) / 1000000000 + " s "
			: nanos <= -999500L ? (nanos - 500000) / 1000000 + " ms"
			: nanos <= 0L ? (nanos - 500) / 1000 + " \u00b5s"
			: nanos < 999500L ? (nanos + 500) / 1000 + " \u00b5s"
			: nanos < 999500000L ? (nanos + 500000) / 1000000 + " ms"
			: (nanos + 500000000) / 1000000000 + " s "}, 1));
		checkValueNotNull(formatted, "format(format, *args)");
		return formatted;
	}

	public static final FilterCache getDefaultFilterValues()
	{
	   FilterCache cache = (FilterCache) AppCache.getParcelable("DEF_FILTERS_VALUES", FilterCache.CREATOR, false);
	   // A cached value missing any one of its three maps is rebuilt from scratch rather than
	   // patched.
	   if (cache == null || cache.map == null || cache.multiMap == null || cache.rangeMap == null)
	   {
	      // Product id to product; a later product with the same id replaces the earlier one.
	      HashMap<Long, ProductSummary> prodfile = new HashMap<>();
	   // Filter-value ids and category ids both key this one map, each to the ordered set of
	   // product ids that carry it; the set ignores a repeated product id.
	   HashMap<Long, LinkedHashSet<Long>> setMap = new HashMap<>();
	   // Key to a two-element array [low, high] of prices.
	   HashMap<Long, Double[]> priceMap = new HashMap<>();
	      for (ProductSummary pf : getLoadedProductFilters().getProductsData())
	      {
	         prodfile.put(pf.getId(), pf);
	         if (pf.getProductFilterValuesIds() != null)
	         {
	            if ((pf.getProductFilterValuesIds().length != 0))
	            {
	               for (long filterValueId : pf.getProductFilterValuesIds())
	               {
	                  if (setMap.get(filterValueId) == null)
	                  {
	                     setMap.put(filterValueId, new LinkedHashSet<>());
	                  }
	                  setMap.get(filterValueId).add(pf.getId());
	               }
	            }
	         }
	         if (pf.getProductCategoriesIds() != null)
	         {
	            if ((pf.getProductCategoriesIds().length != 0))
	            {
	               for (long catId : pf.getProductCategoriesIds())
	               {
	                  if (setMap.get(catId) == null)
	                  {
	                     setMap.put(catId, new LinkedHashSet<>());
	                  }
	                  setMap.get(catId).add(pf.getId());
	                  double lowPrice;
	                  double highPrice;
	                  if (priceMap.get(catId) == null)
	                  {
	                     // The first product in a category starts its range at [price, price +
	                     // 1.01], for example a price of 10.0 gives [10.0, 11.01].
	                     lowPrice = pf.getPrice();
	                     highPrice = pf.getPrice() + 1.01;
	                  }
	                  else
	                  {
	                     double low = priceMap.get(catId)[0];
	                     if (priceMap.get(catId)[0] > pf.getPrice())
	                     {
	                        low = pf.getPrice();
	                     }
	                     lowPrice = low;
	                     // The low end takes the cheaper price and the larger of the stored high
	                     // and this price goes to AppUtils3.widenRange for the new high end.
	                     highPrice = AppUtils3.widenRange(low, (priceMap.get(catId)[1] < pf.getPrice())? pf.getPrice(): priceMap.get(catId)[1]);
	                  }
	                  priceMap.put(catId, new Double[]{lowPrice, highPrice});
	               }
	            }
	         }
	         // Key -1 holds the price range over all products.
	         if (priceMap.get(-1L) == null)
	         {
	            double lowPrice = pf.getPrice();
	            double highPrice = pf.getPrice() + 1.01;
	            priceMap.put(-1L, new Double[]{lowPrice, highPrice});
	         }
	         else
	         {
	             double low = priceMap.get(-1L)[0];
	            if (priceMap.get(-1L)[0] > pf.getPrice())
	            {
	               low = pf.getPrice();
	            }
	            double highPrice = AppUtils3.widenRange(low, (priceMap.get(-1L)[1] < pf.getPrice())? pf.getPrice(): priceMap.get(-1L)[1]);
	            priceMap.put(-1L, new Double[]{low, highPrice});
	         }
	      }
	      cache = new FilterCache(prodfile, setMap, priceMap);
	      // Stored so later calls reuse it until clearFilterCaches removes the key.
	      AppCache.putParcelable("DEF_FILTERS_VALUES", cache);
	   }
	   return cache;
	}

	public static final Category2 getDefaultSearchFilters()
	{
		Category2 pfd2 = (Category2) AppCache.getParcelable("DEF_SEARCH_FILTERS_VALUES", Category2.CREATOR, false);
		if (pfd2 == null)
		{
			pfd2 = new Category2();
			AppCache.putParcelable("DEF_SEARCH_FILTERS_VALUES", pfd2);
		}
		return pfd2;
	}

	public static final FilterData getFilterTopList()
	{
		// Unlike the other getters, nothing is created or stored when the key is missing.
		FilterData ptl = (FilterData) AppCache.getParcelable(
			"FILTER_TOP_LIST", FilterData.CREATOR, false);
		if (ptl != null)
		{
			if (ptl.subFilters != null)
			{
				if (ptl.priceFilter != null)
				{
					if (ptl.filterList != null)
					{
						return ptl;
					}
				}
			}
		}
		// Null both when nothing is cached and when any of the three lists is missing, so callers
		// must handle null.
		return null;
	}

	public static final long[] getFilteredProductIds()
	{
		// Returned as read; no empty default is stored for this key.
		long[] fpi = AppCache.getLongArray(
			"FILTERED_PRODUCTS_IDS");
		return fpi;
	}

	public static final ArrayList getLoadedProductFilterValues()
	{
		ArrayList<ProductFilter> pfvv = AppCache.getParcelableList("LOADED_PRODUCT_FILTER_VALUES", ProductFilter.CREATOR, false, null);
		if (pfvv == null)
		{
			pfvv = new ArrayList<>();
			// The empty list is stored at once so the key is set for later calls.
			AppCache.putParcelableList("LOADED_PRODUCT_FILTER_VALUES", pfvv);
		}
		return pfvv;
	}

	public static final ProductCatalog getLoadedProductFilters()
	{
	   ProductCatalog loadedProd = (ProductCatalog) AppCache.getParcelable(
	      "LOADED_PRODUCT_FILTERS", ProductCatalog.CREATOR, false);

	   // An empty catalog is stored when none is cached, which makes getDefaultFilterValues build
	   // empty maps in that case.
	   if (loadedProd == null)
	   {
	      loadedProd = new ProductCatalog();
	      AppCache.putParcelable(
	         "LOADED_PRODUCT_FILTERS", loadedProd);
	   }
	   return loadedProd;
	}

	public static final Category2 getLoadedProductSearchFilters()
	{
		Category2 pfd2 = (Category2) AppCache.getParcelable(
			"LOADED_PRODUCT_SEARCH_FILTERS", Category2.CREATOR, false);

		if (pfd2 == null)
		{
			pfd2 = new Category2();
			AppCache.putParcelable(
				"LOADED_PRODUCT_SEARCH_FILTERS", pfd2);
		}
		return pfd2;
	}

	public static final Point getDisplaySize(Context context)
	{
	   WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	   // With no window service the result is Point(0, 0) rather than null.
	   if (wManager != null)
	   {
	      Point size = new Point();
	      wManager.getDefaultDisplay().getSize(size);
	      return size;
	   }
	   else
	   {
	      return new Point();
	   }
	}

	public static final float dpToPx(float dp)
	{
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		// Scales by densityDpi over the 160 dpi baseline; at 480 dpi, 10 dp gives 30 px. It uses
		// the system resources, not a Context.
		return (dp * ((float) dm.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
	}

	public static final ArrayList getStartupBrands()
	{
		ArrayList<Announcement> c = AppCache.getParcelableList("STARTUP_BRANDS", Announcement.CREATOR, false, null);
		if (c == null)
		{
			c = new ArrayList<>();
			AppCache.putParcelableList("STARTUP_BRANDS", c);
		}
		return c;
	}

	public static final ArrayList<Country> getStartupCountries()
	{
	   ArrayList<Country> c = AppCache.getParcelableList("STARTUP_COUNTRIES", Country.CREATOR, false, null);
	   if (c == null)
	   {
	      c = new ArrayList<>();
	      AppCache.putParcelableList("STARTUP_COUNTRIES", c);
	   }
	   return c;
	}

	public static final HeaderStyles getStartupCustomContent()
	{
	   HeaderStyles cc = (HeaderStyles) AppCache.getParcelable("STARTUP_CUSTOMCONTENT", HeaderStyles.CREATOR, false);
	   if (cc == null)
	   {
	      cc = new HeaderStyles();
	      AppCache.putParcelable("STARTUP_CUSTOMCONTENT", cc);
	   }
	   return cc;
	}

	public static final HomeSections getStartupContentBlocks()
	{
		HomeSections cb = (HomeSections) AppCache.getParcelable("STARTUP_CONTENTBLOCKS", HomeSections.CREATOR, false);
		if (cb == null)
		{
			cb = new HomeSections();
			AppCache.putParcelable("STARTUP_CONTENTBLOCKS", cb);
		}
		return cb;
	}

	public static final ArrayList getStartupMenu()
	{
	   ArrayList<MenuItem2> m2 = AppCache.getParcelableList("STARTUP_MENU", MenuItem2.CREATOR, false, null);
	   if (m2 == null)
	   {
	      m2 = new ArrayList<>();
	      AppCache.putParcelableList("STARTUP_MENU", m2);
	   }
	   return m2;
	}

	public static final ArrayList getProductCategories()
	{
	   long[] catSize = AppCache.getLongArray("STARTUP_PRODUCTCATEGORIES_SIZE");
	   ArrayList<Category> catList;
	   // A missing or empty size record is replaced by a stored size of 0, so the next call takes
	   // the loop path with no entries.
	   if (catSize == null || catSize.length == 0)
	   {
	      catList = new ArrayList<>();
	      saveProductCategories(catList);
	   }
		else
		{
			// Only the first element of the size array is read; it gives the count of entries
			// stored under PREFIX_0 up to PREFIX_(count - 1).
			catList = new ArrayList<>((int)catSize[0]);
			for (long i = 0; i < catSize[0]; i++)
			{
				catList.add(
					(Category) AppCache.getParcelable(
						"STARTUP_PRODUCTCATEGORY_PREFIX_" + i, Category.CREATOR, false));
			}
		}
		return catList;
	}

	/** The startup settings (getStartupSettings). */
	public static final ShopSettings getStartupData()
	{
		return getStartupSettings();
	}

	public static final ShopSettings getStartupSettings()
	{
		ShopSettings cc = (ShopSettings) AppCache.getParcelable(
			"STARTUP_SETTINGS", ShopSettings.CREATOR, false);
		if (cc == null)
		{
			cc = new ShopSettings();
			AppCache.putParcelable(
				"STARTUP_SETTINGS", cc);
		}
		return cc;
	}

	public static final ArrayList getStartupTabBar()
	{
		ArrayList<BottomBarItem> tb = AppCache.getParcelableList("STARTUP_TABBAR", BottomBarItem.CREATOR, false, null);
		if (tb == null)
		{
			tb = new ArrayList<>();
			AppCache.putParcelableList("STARTUP_TABBAR", tb);
		}
		return tb;
	}

   // Stores the list size first, then each category under its own indexed key.
   public static final void saveProductCategories(final ArrayList list) {
      // A null list is recorded as size 0 and writes no entries.
      final long[] array = new long[1];
      if (list == null) {
         array[0] = 0L;
      }
      else {
         array[0] = list.size();
      }
      AppCache.putLongArray("STARTUP_PRODUCTCATEGORIES_SIZE", array);
      int i = 0;
      if (list != null) {
         while (i < list.size()) {
            final Parcelable parcelable;
            if (list.get(i) != null) {
               parcelable = (Parcelable) list.get(i);
            }
            else {
               // A null element is stored as an empty Category so every index up to the recorded
               // size has an entry.
               parcelable = new Category();
            }
            AppCache.putParcelable("STARTUP_PRODUCTCATEGORY_PREFIX_" + i, parcelable);
            ++i;
         }
      }
   }

	public static final void clearFilterCaches()
	{
	   // The derived DEF_FILTERS_VALUES is removed together with LOADED_PRODUCT_FILTERS, its
	   // source, so the next getDefaultFilterValues call rebuilds it from whatever catalog is
	   // stored afterwards.
	   AppCache.remove("FILTER_TOP_LIST");
	   AppCache.remove("FILTER_BOTTOM_LIST");
	   AppCache.remove("FILTERED_PRODUCTS_IDS");
	   AppCache.remove("DEF_FILTERS_VALUES");
	   AppCache.remove("DEF_SEARCH_FILTERS_VALUES");
	   AppCache.remove("LOADED_PRODUCT_FILTER_VALUES");
	   AppCache.remove("LOADED_PRODUCT_FILTERS");
	   AppCache.remove("LOADED_PRODUCT_SEARCH_FILTERS");
	}

	public static final void setFilterTopList(FilterData filters)
	{
		// Read back by getFilterTopList only when its subFilters, priceFilter and filterList are
		// all non-null.
		AppCache.putParcelable("FILTER_TOP_LIST", filters);
	}

	public static final void setFilteredProductIds(long[] filtered)
	{
		AppCache.putLongArray(
			"FILTERED_PRODUCTS_IDS", filtered);
	}

	// The names callers use for the helpers above.

	public static final void checkParameterNotNullMessage(Object obj, String str)
	{
	   checkParameterNotNull(obj, str);
	}

	public static final boolean areEqual(Object obj, Object obj2)
	{
	   return NullCheck(obj, obj2);
	}

	public static final int compareInts(int first, int second)
	{
	   return compare(first, second);
	}

	public static final ShopSettings getSettings()
	{
	   return getStartupSettings();
	}

	public static final ShopSettings getStartup()
	{
	   return getStartupSettings();
	}

	/** The shop's settings from the startup call (getStartupSettings). */
	public static final ShopSettings getAppSettings()
	{
	   return getStartupSettings();
	}

	public static final HomeSections getHomeContent()
	{
	   return getStartupContentBlocks();
	}

	public static final HeaderStyles getHeaderStyles()
	{
	   return getStartupCustomContent();
	}

	/**
	 * Returns the cached HeaderStyles through getStartupCustomContent, the same result as
	 * getHeaderStyles, not an instance of this class.
	 */
	public static final HeaderStyles getInstance()
	{
	   return getStartupCustomContent();
	}

	public static final ArrayList getCategories()
	{
	   return getProductCategories();
	}

	public static final ArrayList<Country> getCountries()
	{
	   return getStartupCountries();
	}

	public static final ArrayList getBrands()
	{
	   return getStartupBrands();
	}

	public static final ArrayList getMenuItems()
	{
	   return getStartupMenu();
	}

	public static final ArrayList getTabBarItems()
	{
	   return getStartupTabBar();
	}
}
