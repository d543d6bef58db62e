/*
 * Exposes the shop's startup settings as static accessors that Kotlin and Java callers can both
 * use. Almost every property getter reads AppDataStore.getStartupSettings() again on each access
 * and keeps no copy of its own, so a caller sees whatever settings the store holds at that moment.
 * Some getters do more than pass a value through: they map styles to divider styles, override a
 * setting for certain shop platforms, or combine the VAT setting with a stored guest preference.
 * Many members further down are second names that forward to another member. The object also holds
 * helpers that do not read settings: saturating request counters on an AtomicLong, a coroutine
 * resume step that swaps thread context, and argument checks that throw ValidationException.
 */
package app.config

import android.content.Context
import android.util.Patterns
import app.util2.AppDataStore
import app.enumswitch.GuestPreferences
import app.util.CoroutineContextUtils
import io.reactivex.plugins.RxJavaPlugins
import app.util.ThreadContextUtils
import coroutines.ResumableTask
import coroutines.UndispatchedMarker
import dispatch.DispatchedContinuation
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import nl.fentetia.app.model.gson.startup.HeaderLayoutType
import nl.fentetia.app.model.gson.startup.HomeNumber
import nl.fentetia.app.model.gson.startup.HomeRowStyle
import nl.fentetia.app.model.gson.startup.ImageResizing
import nl.fentetia.app.model.gson.startup.LoaderStyle
import nl.fentetia.app.model.gson.startup.LoyaltyType
import nl.fentetia.app.model.gson.startup.OpeningPageType
import nl.fentetia.app.model.gson.startup.OverviewStyle
import nl.fentetia.app.model.gson.startup.PlatformType
import nl.fentetia.app.model.gson.startup.PriceDisplayMode
import nl.fentetia.app.model.gson.startup.ReviewStyle
import nl.fentetia.app.model.gson.startup.TopBarStyle
import org.jsoup.helper.ValidationException
import app.decoration.DividerStyle

object AppConfig {

	@JvmField
	var cachedValue: String? = null

	@JvmStatic
	val pageIdMessages get() = AppDataStore.getStartupSettings().general.pageIdMessages
	@JvmStatic
	val navigationTopBar get() = AppDataStore.getStartupSettings().navigation.topBar
	@JvmStatic
	val paymentFlow get() = AppDataStore.getStartupSettings().general.paymentFlow
	@JvmStatic
	val navigationTopBarHome get() = AppDataStore.getStartupSettings().navigation.topBarHome
	/**
	 * For Shopify shops this always returns LoyaltyType.DEFAULT and ignores the stored phone
	 * number format; every other platform gets the stored value.
	 */
	@JvmStatic
	val phoneNumberFormat
		get() = if (shopType == PlatformType.SHOPIFY) LoyaltyType.DEFAULT else AppDataStore.getStartupSettings().general.phoneNumberFormat
	@JvmStatic
	val navigationTopBarProductPage get() = AppDataStore.getStartupSettings().navigation.topBarProductPage
	@JvmStatic
	val rateBannerVisits get() = AppDataStore.getStartupSettings().general.rateBannerVisits
	@JvmStatic
	val orderPageLayout get() = AppDataStore.getStartupSettings().orderPage.pageLayout
	@JvmStatic
	val shopType get() = AppDataStore.getStartupSettings().general.shopType
	@JvmStatic
	val shopType2 get() = shopType
	/**
	 * Groups overview styles into divider styles. For example, OVERVIEW_2_ROW_1 gives DIVIDER_1,
	 * OVERVIEW_1_ROW_1 gives DEFAULT, and any style not listed, such as LOCAL_OVERVIEW_LOOKBOOK,
	 * gives null. A new OverviewStyle constant also falls to null unless it is added to one of the
	 * two lists.
	 */
	@JvmStatic
	fun mapOverviewViewToDivider(overviewStyle: OverviewStyle): DividerStyle? =
		when (overviewStyle) {
			OverviewStyle.OVERVIEW_S_ROW_1, OverviewStyle.OVERVIEW_2_ROW_1, OverviewStyle.OVERVIEW_2_ROW_2, OverviewStyle.OVERVIEW_2_ROW_5, OverviewStyle.OVERVIEW_3_ROW_1, OverviewStyle.OVERVIEW_3_ROW_2 -> DividerStyle.DIVIDER_1
			OverviewStyle.OVERVIEW_IMAGELEFT_1, OverviewStyle.OVERVIEW_IMAGELEFT_2, OverviewStyle.OVERVIEW_IMAGELEFT_3, OverviewStyle.OVERVIEW_IMAGELEFT_4, OverviewStyle.OVERVIEW_IMAGELEFT_5, OverviewStyle.OVERVIEW_1_ROW_1, OverviewStyle.OVERVIEW_1_ROW_2, OverviewStyle.OVERVIEW_2_ROW_3, OverviewStyle.OVERVIEW_2_ROW_4, OverviewStyle.OVERVIEW_2_ROW_6, OverviewStyle.OVERVIEW_2_ROW_7, OverviewStyle.OVERVIEW_2_ROW_8_DUPLICATE_OF_OVERVIEW_2_ROW_4, OverviewStyle.OVERVIEW_2_ROW_9_DUPLICATE_OF_OVERVIEW_2_ROW_7, OverviewStyle.OVERVIEW_2_ROW_10, OverviewStyle.OVERVIEW_2_ROW_11, OverviewStyle.OVERVIEW_2_ROW_13, OverviewStyle.OVERVIEW_2_ROW_D1 -> DividerStyle.DEFAULT
			else -> null
		}

    @JvmStatic
    val showSingleVariant get() = AppDataStore.getStartupSettings().general.showSingleVariant
	@JvmStatic
	val availableOverviewViews: Array<OverviewStyle>? get() = AppDataStore.getStartupSettings().overviewPage.availableViews
	/**
	 * Works out the price display mode the screens use. The result is only INCL_VAT, EXCL_VAT, or
	 * a stored mode that is neither a toggle mode nor REGISTERED_USERS_EXCL_VAT. For the TOPBAR_37
	 * home top bar, a guest's own toggle choice decides. In every other case the stored mode is
	 * mapped to a fixed mode.
	 */
	@JvmStatic
	val vatMode get() = with(AppDataStore.getStartupSettings().general) {
		if (navigationTopBarHome == TopBarStyle.TOPBAR_37) {
			
			// The shop's VAT setting gives the starting position of the toggle when the guest has
			// never switched it. TOGGLE_INCL starts at 1 and every other mode starts at 0.
			val default = if (vat == PriceDisplayMode.TOGGLE_INCL) 1 else 0
			// Reads "vat_toggle_value" while holding the GuestPreferences class monitor. The read
			// therefore cannot interleave with other blocks that lock the same class.
			val vatToggleIntValue = synchronized(GuestPreferences::class.java) {
				GuestPreferences.getPreferences().getInt("vat_toggle_value", default)
			}
			
			// Only a stored or default value of exactly 1 means including VAT. For example, vat =
			// TOGGLE_EXCL with nothing stored gives 0 and so EXCL_VAT, while a stored 1 gives
			// INCL_VAT. Any other stored number counts as excluding.
			if (vatToggleIntValue == 1) PriceDisplayMode.INCL_VAT else PriceDisplayMode.EXCL_VAT
		}
		else 
			when (vat) {
				// Without the toggle top bar, both toggle modes settle on their fixed side.
				// REGISTERED_USERS_EXCL_VAT shows excluding VAT. Every other mode is returned
				// unchanged.
				PriceDisplayMode.TOGGLE_INCL -> PriceDisplayMode.INCL_VAT
				PriceDisplayMode.REGISTERED_USERS_EXCL_VAT -> PriceDisplayMode.EXCL_VAT
				PriceDisplayMode.TOGGLE_EXCL -> PriceDisplayMode.EXCL_VAT
				else -> vat
			}
	}
	
	@JvmStatic
	val isAddToWishlist get() = AppDataStore.getStartupSettings().overviewPage.isAddToWishlist
	
	@JvmStatic
	val websiteUrl get() = AppDataStore.getStartupSettings().general.websiteUrl
	@JvmStatic
	val websiteUrl2 get() = websiteUrl

    @JvmStatic
    val showSaleLabel get() = AppDataStore.getStartupSettings().overviewPage.isShowSaleLabel
	/**
	 * Returns a home header style only when two things are set: the header styles have a home
	 * section, and the custom content has the matching home header entry. If either is null the
	 * result is null. For example, a home section with home1 set but no headerStyleHomeHome1
	 * content still gives null. The five home, footer and page header getters below follow the
	 * same rule.
	 */
	@JvmStatic
	val homeHeaderStyle1: HeaderLayoutType? get() = with(AppDataStore.getStartupSettings().headerStyles) { if (home != null && AppDataStore.getStartupCustomContent().headerStyleHomeHome1 != null) home!!.home1 else null }
	@JvmStatic
	val isShowStock get() = AppDataStore.getStartupSettings().overviewPage.isShowStock
	@JvmStatic
	val homeHeaderStyle2: HeaderLayoutType? get() = with(AppDataStore.getStartupSettings().headerStyles) { if (home != null && AppDataStore.getStartupCustomContent().headerStyleHomeHome2 != null) home!!.home2 else null }
	@JvmStatic
	val overviewLoaderStyle: LoaderStyle? get() = AppDataStore.getStartupSettings().overviewPage.loaderStyle
	@JvmStatic
	val homeHeaderStyle3: HeaderLayoutType? get() = with(AppDataStore.getStartupSettings().headerStyles) { if (home != null && AppDataStore.getStartupCustomContent().headerStyleHomeHome3 != null) home!!.home3 else null }
	@JvmStatic
	val overviewSearchType get() = AppDataStore.getStartupSettings().overviewPage.searchType
	@JvmStatic
	val homeHeaderStyle4: HeaderLayoutType? get() = with(AppDataStore.getStartupSettings().headerStyles) { if (home != null && AppDataStore.getStartupCustomContent().headerStyleHomeHome4 != null) home!!.home4 else null }
	@JvmStatic
	val overviewSortFilter get() = AppDataStore.getStartupSettings().overviewPage.sortFilter
	@JvmStatic
	val homeHeaderStyle5: HeaderLayoutType? get() = with(AppDataStore.getStartupSettings().headerStyles) { if (home != null && AppDataStore.getStartupCustomContent().headerStyleHomeHome5 != null) home!!.home5 else null }
	@JvmStatic
	val overviewSpecialView get() = AppDataStore.getStartupSettings().overviewPage.specialView
	@JvmStatic
	val homePageFooterStyle: HeaderLayoutType? get() = with(AppDataStore.getStartupSettings().headerStyles) { if (home != null && AppDataStore.getStartupCustomContent().headerStyleHomePageFooter != null) home!!.pageFooter else null }
	@JvmStatic
	val productAnimationStyle get() = AppDataStore.getStartupSettings().productPage.animationStyle
	@JvmStatic
	val homePageHeaderStyle: HeaderLayoutType? get() = with(AppDataStore.getStartupSettings().headerStyles) { if (home != null && AppDataStore.getStartupCustomContent().headerStyleHomePageHeader != null) home!!.pageHeader else null }
	@JvmStatic
	val isProductFastLoading get() = AppDataStore.getStartupSettings().productPage.isEnableFastLoading
	/**
	 * Uses the same two-sided check as the home headers, with the overview section and
	 * headerStyleOverviewPageHeader. The product page header below pairs the product section with
	 * headerStyleProductPageHeader.
	 */
	@JvmStatic
	val overviewPageHeaderStyle: HeaderLayoutType? get() = with(AppDataStore.getStartupSettings().headerStyles) { if (overview != null && AppDataStore.getStartupCustomContent().headerStyleOverviewPageHeader != null) overview!!.pageHeader else null }
	@JvmStatic
	val isProductFoldDescription get() = AppDataStore.getStartupSettings().productPage.isFoldDescription
	@JvmStatic
	val productPageHeaderStyle: HeaderLayoutType? get() = with(AppDataStore.getStartupSettings().headerStyles) { if (product != null && AppDataStore.getStartupCustomContent().headerStyleProductPageHeader != null) product!!.pageHeader else null }
	/**
	 * Express checkout is always off for Lightspeed shops, whatever the product page setting says.
	 * Other platforms return the stored flag.
	 */
	@JvmStatic
	val isShowExpressCheckout get() = 
		with(AppDataStore.getStartupSettings().productPage) {
			if (shopType == PlatformType.LIGHTSPEED) 
				false
			else 
				isShowExpressCheckout
		}
	
	/**
	 * Groups home row styles into divider styles. For example, ROW_2_3 gives DEFAULT, ROW_2_8
	 * gives DIVIDER_4, only ROW_2_11 gives DIVIDER_3, and unlisted rows such as ROW_1_1 give null.
	 * Callers holding a nullable row go through getDividerStyle.
	 */
	@JvmStatic
	fun mapHomeRowToDivider(homeRowStyle: HomeRowStyle): DividerStyle? =
		when (homeRowStyle) {
			HomeRowStyle.ROW_1_5, HomeRowStyle.ROW_1_6_DUPLICATE_OF_ROW_1_5, HomeRowStyle.ROW_1_14, HomeRowStyle.ROW_2_3, HomeRowStyle.ROW_2_5, HomeRowStyle.ROW_2_6, HomeRowStyle.ROW_2_7, HomeRowStyle.ROW_2_13_DEMO, HomeRowStyle.ROW_3_2, HomeRowStyle.ROW_3_3, HomeRowStyle.ROW_4_2, HomeRowStyle.ROW_4_3 -> DividerStyle.DEFAULT
			HomeRowStyle.ROW_1_16, HomeRowStyle.ROW_2_1, HomeRowStyle.ROW_2_8, HomeRowStyle.ROW_2_12, HomeRowStyle.ROW_2_14_DEMO, HomeRowStyle.ROW_2_16 -> DividerStyle.DIVIDER_4
			HomeRowStyle.ROW_2_11 -> DividerStyle.DIVIDER_3
			else -> null
		}

    @JvmStatic
    val isProductShowStock get() = AppDataStore.getStartupSettings().productPage.isShowStock
	@JvmStatic
	val featuredProductStyleBelowHome12 get() = AppDataStore.getStartupSettings().homePage.featuredProductStyleBelowHome1
	@JvmStatic
	val isProductShowTextAtPrice get() = AppDataStore.getStartupSettings().productPage.isShowTextAtPrice
	/**
	 * True only for LOADER_3, LOADER_4 and LOADER_5. A null or any other product loader style
	 * gives false. The getter reads productLoaderStyle, and so the settings, up to three times.
	 */
	@JvmStatic
	val isLoaderStyleAnimated get() =
		(productLoaderStyle == LoaderStyle.LOADER_3 || productLoaderStyle == LoaderStyle.LOADER_4 || productLoaderStyle == LoaderStyle.LOADER_5)
	@JvmStatic
	val featuredProductStyleBelowHome22 get() = AppDataStore.getStartupSettings().homePage.featuredProductStyleBelowHome2
	@JvmStatic
	val productPageLayout get() = AppDataStore.getStartupSettings().productPage.pageLayout
	@JvmStatic
	val featuredProductStyleBelowHome32 get() = AppDataStore.getStartupSettings().homePage.featuredProductStyleBelowHome3
	@JvmStatic
	val productLoaderStyle: LoaderStyle? get() = AppDataStore.getStartupSettings().productPage.loaderStyle
	@JvmStatic
	val homeRow1: HomeRowStyle? get() = AppDataStore.getStartupSettings().homePage.home1
	@JvmStatic
	val productRecommendations get() = AppDataStore.getStartupSettings().productPage.recommendations
	@JvmStatic
	val homeRow2: HomeRowStyle? get() = AppDataStore.getStartupSettings().homePage.home2
	@JvmStatic
	val productStockLayout get() = AppDataStore.getStartupSettings().productPage.stockLayout
	@JvmStatic
	val homeRow3: HomeRowStyle? get() = AppDataStore.getStartupSettings().homePage.home3
	@JvmStatic
	val reviewsStyle : ReviewStyle? get() = AppDataStore.getStartupSettings().reviewsModule.style
	@JvmStatic
	val homeRow4: HomeRowStyle? get() = AppDataStore.getStartupSettings().homePage.home4
	@JvmStatic
	val wishlistPageLayout get() = AppDataStore.getStartupSettings().wishlistPage.pageLayout
	@JvmStatic
	val homeRow5: HomeRowStyle? get() = AppDataStore.getStartupSettings().homePage.home5

	/** Adds [n] to [requested] without exceeding [Long.MAX_VALUE]; returns the previous value. */
	@JvmStatic
	fun addCapped(requested: AtomicLong, n: Long): Long {
		var current: Long
		// Compare-and-set loop. If another thread changes the counter between get and
		// compareAndSet, the exchange fails and the sum is computed again from the fresh value, so
		// no addition is lost.
		do {
			current = requested.get()
			// Long.MAX_VALUE is treated as an unbounded request. It is returned without writing,
			// so an unbounded counter stays unbounded.
			if (current == Long.MAX_VALUE) {
				return Long.MAX_VALUE
			}
		} while (!requested.compareAndSet(current, addCap(current, n)))
		// Returns the value before the addition. For example, a counter at 5 with n = 3 becomes 8
		// and returns 5. A counter at 5 with n = Long.MAX_VALUE saturates to Long.MAX_VALUE and
		// returns 5.
		return current
	}

	@JvmStatic
	val wishlistLoaderStyle: LoaderStyle? get() = AppDataStore.getStartupSettings().wishlistPage.loaderStyle
	/**
	 * Picks the formatted image ratio of one home block. HOME_1 and any HomeNumber not listed both
	 * fall to the first block's ratio.
	 */
	@JvmStatic
	fun getHomeImageRatioFormatted(homeNumber: HomeNumber): String? {
		with(AppDataStore.getStartupSettings().homePage) {
			return when (homeNumber) {
				HomeNumber.HOME_2 -> imageRatioHome2Formatted
				HomeNumber.HOME_3 -> imageRatioHome3Formatted
				HomeNumber.HOME_4 -> imageRatioHome4Formatted
				HomeNumber.HOME_5 -> imageRatioHome5Formatted
				else -> imageRatioHome1Formatted
			}
		}
	}

	/** Sum of two values, saturated at [Long.MAX_VALUE] on overflow. */
	@JvmStatic
	fun addCap(first: Long, second: Long): Long {
		// Assumes both values are non-negative, so a negative sum can only come from wrapping past
		// Long.MAX_VALUE. For example, Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE and is returned
		// as Long.MAX_VALUE, while 2 + 3 returns 5.
		val sum = first + second
		return if (sum < 0L) Long.MAX_VALUE else sum
	}

    /**
     * True for opening pages 3, 4 and 7. Pages 3 and 4 also satisfy isOpeningPageStyleB, so both
     * checks can be true at once.
     */
    @JvmStatic
    val isOpeningPageStyleA get() =
		(openingPageLayout2 == OpeningPageType.OPENINGPAGE_3 || openingPageLayout2 == OpeningPageType.OPENINGPAGE_4 || openingPageLayout2 == OpeningPageType.OPENINGPAGE_7)
	/**
	 * Same lookup as the image ratio: HOME_1 and any unlisted block get the first block's
	 * resizing.
	 */
	@JvmStatic
	fun getHomeImageResizing(homeNumber: HomeNumber): ImageResizing? {
		with(AppDataStore.getStartupSettings().homePage) {
			return when (homeNumber) {
				HomeNumber.HOME_2 -> imageResizingHome2
				HomeNumber.HOME_3 -> imageResizingHome3
				HomeNumber.HOME_4 -> imageResizingHome4
				HomeNumber.HOME_5 -> imageResizingHome5
				else -> imageResizingHome1
			}
		}
	}

	/**
	 * toIndex is an exclusive end, so toIndex equal to size is accepted and only a larger value
	 * throws. For example, checkToIndex(3, 3) passes and checkToIndex(4, 3) throws. Negative
	 * values are not checked here.
	 */
	@JvmStatic
	fun checkToIndex(toIndex: Int, size: Int) {
		if (toIndex > size) {
			throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
		}
	}

    @JvmStatic
    val isCheckFeaturedProducts2 get() = AppDataStore.getStartupSettings().homePage.isCheckFeaturedProducts

	/**
	 * Uses Android's built-in email pattern. matches() requires the whole string to fit it, so
	 * leading or trailing spaces make the address invalid.
	 */
	@JvmStatic
	fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
	
	@JvmStatic
	val freeShippingFrom2 get() = AppDataStore.getStartupSettings().cartPage.freeShippingFrom
	
	@JvmStatic
	val recentlyViewedStyle2 get() = AppDataStore.getStartupSettings().homePage.recentlyViewedStyle
	
	/**
	 * True for opening pages 2, 3 and 4, which overlaps isOpeningPageStyleA on pages 3 and 4.
	 */
	@JvmStatic
	val isOpeningPageStyleB get() =
		(openingPageLayout2 == OpeningPageType.OPENINGPAGE_2 || openingPageLayout2 == OpeningPageType.OPENINGPAGE_3 || openingPageLayout2 == OpeningPageType.OPENINGPAGE_4)
	
	@JvmStatic
	val isEmptyAfterPaid2 get() = AppDataStore.getStartupSettings().cartPage.isEmptyAfterPaid
	
	@JvmStatic
	val homeSearchType get() = AppDataStore.getStartupSettings().homePage.searchType

	/**
	 * Returns nothing and throws ValidationException with "Must be true" when the condition is
	 * false.
	 */
	@JvmStatic
	fun isTrue(value: Boolean) {
		if (!value) {
			throw ValidationException("Must be true")
		}
	}
	
	@JvmStatic
	val cartPageLayout get() = AppDataStore.getStartupSettings().cartPage.pageLayout
	
	@JvmStatic
	val logoUrl: String? get() = AppDataStore.getStartupSettings().images.logo.`default`!!.url

	/**
	 * Rejects both null and a zero-length string. A string of only spaces has a non-zero length
	 * and passes.
	 */
	@JvmStatic
	fun notEmpty(string: String?) {
		if (string == null || string.length == 0) {
			throw ValidationException("String must not be empty")
		}
	}
	
	@JvmStatic
	val cartLoaderStyle: LoaderStyle? get() = AppDataStore.getStartupSettings().cartPage.loaderStyle
	
	@JvmStatic
	fun getAddToWishlistButtonColor(context: Context?): Int = AppDataStore.getStartupSettings().layout.getAddToWishlistButtonColorInt(context)

	/**
	 * Throws ValidationException for null. Any non-null value passes, including empty strings and
	 * empty collections.
	 */
	@JvmStatic
	fun notNull(obj: Any?) {
		if (obj == null) {
			throw ValidationException("Object must not be null")
		}
	}
	
	@JvmStatic
	val cartStockLayout get() = AppDataStore.getStartupSettings().cartPage.stockLayout
	
	@JvmStatic
	fun getBackgroundColor(context: Context?): Int = 
		AppDataStore.getStartupSettings().layout.getBackgroundColorInt(context)

	/** Combines [base] with [context]; an empty [context] leaves [base] unchanged. */
	@JvmStatic
	fun plusContext(base: CoroutineContext, context: CoroutineContext): CoroutineContext =
		if (context !== EmptyCoroutineContext) context.fold(base) { acc, element -> acc + element } else base
	
	@JvmStatic
	val categoryImageRatio: String? get() = AppDataStore.getStartupSettings().categoryPage.imageRatioFormatted
	
	@JvmStatic
	fun getBackorderColor(context: Context?): Int = AppDataStore.getStartupSettings().layout.getBackorderColorInt(context)

	/** Subtracts [n] from [requested], reporting an error and clamping at zero when more was produced than requested. */
	@JvmStatic
	fun produced(requested: AtomicLong, n: Long) {
		// Read-modify-write on a shared counter through compareAndSet, retried until no other
		// thread changed the counter in between.
		var current: Long
		var update: Long
		do {
			current = requested.get()
			// An unbounded counter (Long.MAX_VALUE) is never decreased by production.
			if (current == Long.MAX_VALUE) {
				return
			}
			// For example, a counter at 10 with n = 4 becomes 6.
			update = current - n
			// More items were produced than were requested. For example, a counter at 3 with n = 5
			// gives -2, which is reported to RxJavaPlugins.onError and stored as 0, so the counter
			// never goes negative.
			if (update < 0L) {
				RxJavaPlugins.onError(IllegalStateException("More produced than requested: $update"))
				update = 0L
			}
		} while (!requested.compareAndSet(current, update))
	}

    @JvmStatic
    val categoryPageLayout get() = AppDataStore.getStartupSettings().categoryPage.pageLayout
	
	@JvmStatic
	fun getCartButtonColor(context: Context?): Int = AppDataStore.getStartupSettings().layout.getCartButtonColorInt(context)

	/** Resumes [delegate] with the task's result, restoring the thread context afterwards when [undispatched]. */
	@JvmStatic
	fun resume(task: ResumableTask, delegate: Continuation<Any?>, undispatched: Boolean) {
		// The state is taken once and then used for both the exception check and the success
		// value, so both come from the same state.
		val state = task.takeState()
		val exception = task.getExceptionalResult(state)
		// A non-null exception always wins. Only without one is the successful result read from
		// the state.
		val result = if (exception != null) Result.failure<Any?>(exception) else Result.success(task.getSuccessfulResult(state))
		// In the undispatched path the continuation runs on the current thread, so its context's
		// thread elements must be installed first and removed afterwards.
		if (undispatched) {
			// Precondition: when undispatched is true, the delegate must be a
			// DispatchedContinuation. Any other type fails this cast with a ClassCastException
			// before anything is resumed.
			val dispatched = delegate as DispatchedContinuation<Any?>
			val continuation = dispatched.continuation
			val context = continuation.context
			// Installs the thread-context elements for the inner continuation's context and keeps
			// the previous values in oldValue, so they can be restored after the resume.
			val oldValue = ThreadContextUtils.updateThreadContext(context, dispatched.countOrElement)
			// A completion marker is only needed when thread elements were actually installed.
			// NO_THREAD_ELEMENTS means there is nothing to track.
			val undispatchedCompletion: UndispatchedMarker? =
				if (oldValue !== ThreadContextUtils.NO_THREAD_ELEMENTS) CoroutineContextUtils.updateUndispatchedCompletion(continuation, context, oldValue) else null
			// The thread context is restored in finally, so it is put back even when resumeWith
			// throws.
			try {
				dispatched.continuation.resumeWith(result)
			} finally {
				// With no marker the old context is always restored. With a marker, it is restored
				// only when clearThreadContext() returns true.
				if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
					ThreadContextUtils.restoreThreadContext(context, oldValue)
				}
			}
		} else {
			// A dispatched resume hands the result to the delegate without touching the thread
			// context.
			delegate.resumeWith(result)
		}
	}
	
	@JvmStatic
	val confirmationPageLayout get() = AppDataStore.getStartupSettings().confirmationPage.pageLayout

    @JvmStatic
    val font2 get() = AppDataStore.getStartupSettings().layout.font

    @JvmStatic
    val dynamicLinkDomain2 get() = AppDataStore.getStartupSettings().firebase.dynamicLinkDomain

    @JvmStatic
    val iconSet2 get() = AppDataStore.getStartupSettings().layout.iconSet

    /**
     * A missing currency gives an empty string rather than null. A present currency gives its code
     * as stored. currencyValue below does the same with the currency's value.
     */
    @JvmStatic
    val currencyCode: String? get() {
		val currency = AppDataStore.getStartupSettings().general.currency
		return if (currency == null) "" else currency.code
	}

    @JvmStatic
	fun getMainColor(context: Context?): Int = AppDataStore.getStartupSettings().layout.getMainColorInt(context)

    /** The text colour of the drawer's selected entry: the shop's main colour. */
    @JvmStatic
	fun getMenuSelectedTextColor(context: Context?): Int = getMainColor(context)

    @JvmStatic
    val currencyValue: String? get() {
		val currency = AppDataStore.getStartupSettings().general.currency
		return if (currency == null) "" else currency.value
	}

    @JvmStatic
	fun getNotInStockColor(context: Context?): Int = AppDataStore.getStartupSettings().layout.getNotInStockColorInt(context)

    @JvmStatic
    val isAddCompanyNameToDeliveryAddress2 get() = AppDataStore.getStartupSettings().general.isAddCompanyNameToDeliveryAddress

    @JvmStatic
	fun getOriginalPriceTextColor(context: Context?): Int = AppDataStore.getStartupSettings().layout.getOriginalPriceTextColorInt(context)

    @JvmStatic
    val isBackInStockNotifications2
		get() = AppDataStore.getStartupSettings().general.isBackInStockNotifications

    @JvmStatic
	fun getRatingBarStarColor(context: Context?): Int = AppDataStore.getStartupSettings().layout.getRatingBarStarColorInt(context)

    /**
     * Corporate accounts are always off for Shopify shops. The gender, mobile number and phone
     * number requirements below are likewise forced to false for Shopify.
     */
    @JvmStatic
    val isCorporateAccount get() = 
		with(AppDataStore.getStartupSettings().general) {
			if (shopType == PlatformType.SHOPIFY) 
				false
			else 
				isCorporateAccount
		}

    @JvmStatic
	fun getRegularIconsColor(context: Context?): Int = AppDataStore.getStartupSettings().layout.getRegularIconsColorInt(context)

    @JvmStatic
    val isEnableEanSearch2 get() = AppDataStore.getStartupSettings().general.isEnableEanSearch

    @JvmStatic
    val isGenderRequired get() = 
		with(AppDataStore.getStartupSettings().general) {
			if (shopType == PlatformType.SHOPIFY) 
				false
			else 
				isGenderRequired
		}

    @JvmStatic
	fun getSaleLabelColor(context: Context?): Int = AppDataStore.getStartupSettings().layout.getSaleLabelColorInt(context)

    @JvmStatic
    val isMobilePhoneNumberRequired get() = 
		with(AppDataStore.getStartupSettings().general) {
			if (shopType == PlatformType.SHOPIFY) 
				false 
			else 
				isMobilePhoneNumberRequired
		}

    @JvmStatic
	fun getSortFilterColor(context: Context?): Int = AppDataStore.getStartupSettings().layout.getSortFilterColorInt(context)

    @JvmStatic
    val isPhoneNumberRequired get() = 
		with(AppDataStore.getStartupSettings().general) {
			if (shopType == PlatformType.SHOPIFY) 
				false
			else 
				isPhoneNumberRequired
		}
	
	/**
	 * Compares the raw stored mode, unlike vatMode, which maps REGISTERED_USERS_EXCL_VAT to
	 * EXCL_VAT. Only this getter can tell that mode apart.
	 */
	@JvmStatic
	val isRegisteredUsersExclVat get() = AppDataStore.getStartupSettings().general.vat == PriceDisplayMode.REGISTERED_USERS_EXCL_VAT

    @JvmStatic
	fun getStockColor(context: Context?): Int = AppDataStore.getStartupSettings().layout.getStockColorInt(context)

    @JvmStatic
	fun getTabBarColor(context: Context?): Int = AppDataStore.getStartupSettings().layout.getTabBarColorInt(context)

    @JvmStatic
	fun getTopBarColor(context: Context?): Int = AppDataStore.getStartupSettings().layout.getTopBarColorInt(context)

    @JvmStatic
    val isShowInAppPaymentPage2 get() = AppDataStore.getStartupSettings().general.isShowInAppPaymentPage

    @JvmStatic
	fun getTopBarIconsColor(context: Context?): Int = AppDataStore.getStartupSettings().layout.getTopBarIconsColorInt(context)

    @JvmStatic
    val isShowMessagesPage2 get() = AppDataStore.getStartupSettings().general.isShowMessagesPage

    @JvmStatic
	fun getTopBarTextColor(context: Context?): Int = AppDataStore.getStartupSettings().layout.getTopBarTextColorInt(context)

    @JvmStatic
    val isShowWebPagesViaWebview2 get() = AppDataStore.getStartupSettings().general.isShowWebPagesViaWebview

    @JvmStatic
    val navigationMenu get() = AppDataStore.getStartupSettings().navigation.menu
	
	@JvmStatic
	val openingPageLayout2 get() = AppDataStore.getStartupSettings().general.openingPageLayout
	
	@JvmStatic
	val navigationTabBar get() = AppDataStore.getStartupSettings().navigation.tabBar

	// The names the screens and adapters call these settings by.
	@JvmStatic
	val showSingleVariant2 get() = showSingleVariant
	@JvmStatic
	val singleOptionVisibility get() = showSingleVariant
	@JvmStatic
	val singleVariantVisibility get() = showSingleVariant
	@JvmStatic
	val optionsVisibility get() = showSingleVariant
	@JvmStatic
	val paymentFlow2 get() = paymentFlow
	@JvmStatic
	val pageIdMessages2 get() = pageIdMessages
	@JvmStatic
	val isShowStock2 get() = isShowStock
	@JvmStatic
	val isAddToWishlist2 get() = isAddToWishlist
	@JvmStatic
	val isShowSaleLabel2 get() = showSaleLabel
	@JvmStatic
	val home1Header get() = homeHeaderStyle1
	@JvmStatic
	val home2Header get() = homeHeaderStyle2
	@JvmStatic
	val home3Header get() = homeHeaderStyle3
	@JvmStatic
	val home4Header get() = homeHeaderStyle4
	@JvmStatic
	val home5Header get() = homeHeaderStyle5
	@JvmStatic
	val homePageHeader get() = homePageHeaderStyle
	@JvmStatic
	val homePageFooter get() = homePageFooterStyle
	@JvmStatic
	val productPageHeader get() = productPageHeaderStyle
	@JvmStatic
	val home1RowStyle get() = homeRow1
	@JvmStatic
	val home2RowStyle get() = homeRow2
	@JvmStatic
	val home3RowStyle get() = homeRow3
	@JvmStatic
	val home4RowStyle get() = homeRow4
	@JvmStatic
	val home5RowStyle get() = homeRow5
	@JvmStatic
	val featuredProductsBelowHome1 get() = featuredProductStyleBelowHome12
	@JvmStatic
	val featuredProductsBelowHome2 get() = featuredProductStyleBelowHome22
	@JvmStatic
	val featuredProductsBelowHome3 get() = featuredProductStyleBelowHome32
	@JvmStatic
	val belowHome1Products get() = featuredProductStyleBelowHome12
	@JvmStatic
	val belowHome2Products get() = featuredProductStyleBelowHome22
	@JvmStatic
	val belowHome3Products get() = featuredProductStyleBelowHome32
	@JvmStatic
	val dynamicLinkDomain get() = dynamicLinkDomain2
	@JvmStatic
	val iconSet get() = iconSet2
	@JvmStatic
	val defaultFont get() = font2
	@JvmStatic
	val isBackInStockNotifications get() = isBackInStockNotifications2
	@JvmStatic
	val isNotifyMeEnabled get() = isBackInStockNotifications2
	@JvmStatic
	val isShowWebPagesViaWebview get() = isShowWebPagesViaWebview2
	@JvmStatic
	val isAddCompanyNameToDeliveryAddress get() = isAddCompanyNameToDeliveryAddress2
	@JvmStatic
	val isEmptyCartAfterPaid get() = isEmptyAfterPaid2
	@JvmStatic
	val isMessagesEnabled get() = isShowMessagesPage2
	@JvmStatic
	val recentlyViewedStyle get() = recentlyViewedStyle2
	@JvmStatic
	val recentlyViewedType get() = recentlyViewedStyle2
	@JvmStatic
	val openingPageType get() = openingPageLayout2
	@JvmStatic
	val platform get() = shopType
	@JvmStatic
	val animationStyle get() = productAnimationStyle
	@JvmStatic
	val productAnimation get() = productAnimationStyle
	@JvmStatic
	val menuStyle get() = navigationMenu
	@JvmStatic
	val tabBarStyle get() = navigationTabBar
	@JvmStatic
	val toolbarStyle get() = navigationTopBar
	@JvmStatic
	val wishlistPageType get() = wishlistPageLayout
	@JvmStatic
	val recommendationType get() = productRecommendations
	@JvmStatic
	val recommendationMode get() = productRecommendations
	@JvmStatic
	val isExpressCheckoutEnabled get() = isShowExpressCheckout
	@JvmStatic
	val isDescriptionAccordion get() = isProductFoldDescription
	@JvmStatic
	val searchBarType get() = homeSearchType
	@JvmStatic
	fun useExpandableDescription() = isProductFoldDescription
	@JvmStatic
	fun clearCartOnPaid() = isEmptyAfterPaid2
	@JvmStatic
	fun getInStockColor(context: Context?): Int = getStockColor(context)
	@JvmStatic
	fun getOutOfStockColor(context: Context?): Int = getNotInStockColor(context)
	@JvmStatic
	fun getOriginalPriceColor(context: Context?): Int = getOriginalPriceTextColor(context)
	/**
	 * Null-safe form of mapHomeRowToDivider: a null row gives a null divider without reaching the
	 * when.
	 */
	@JvmStatic
	fun getDividerStyle(homeRowStyle: HomeRowStyle?): DividerStyle? = if (homeRowStyle == null) null else mapHomeRowToDivider(homeRowStyle)
	@JvmStatic
	fun getContentBlocksRatio(homeNumber: HomeNumber): String? = getHomeImageRatioFormatted(homeNumber)
	/**
	 * Returns the row style of one home block, with the same fallback as the image lookups: HOME_1
	 * and any unlisted block give homeRow1.
	 */
	@JvmStatic
	fun getContentBlocksStyle(homeNumber: HomeNumber): HomeRowStyle? =
		when (homeNumber) {
			HomeNumber.HOME_2 -> homeRow2
			HomeNumber.HOME_3 -> homeRow3
			HomeNumber.HOME_4 -> homeRow4
			HomeNumber.HOME_5 -> homeRow5
			else -> homeRow1
		}

	// The names the product pages call these settings by.
	@JvmStatic
	fun getSelectedDotColor(context: Context?): Int = getMainColor(context)
	@JvmStatic
	fun getAddToCartBackgroundColor(context: Context?): Int = getBackgroundColor(context)
	@JvmStatic
	fun getActiveIconTint(context: Context?): Int = getRegularIconsColor(context)
	@JvmStatic
	val isExclVatTitleShown get() = isProductShowTextAtPrice
	@JvmStatic
	val isExclVatShown get() = isProductShowTextAtPrice
	@JvmStatic
	val isOutOfStockLabelShown get() = isBackInStockNotifications2
	@JvmStatic
	val isStockIconShown get() = isProductShowStock
	@JvmStatic
	val isStockLabelEnabled get() = isProductShowStock
	@JvmStatic
	fun showStockIcon() = isProductShowStock
	@JvmStatic
	val productStockStyle get() = productStockLayout
	/** Prices excluding VAT are for registered customers only: a guest sees no discount texts. */
	@JvmStatic
	val isLoginRequiredForPrices get() = isRegisteredUsersExclVat
	/** The product opens with the shared-element transition only when the product loader is animated. */
	@JvmStatic
	val isAnimationsEnabled get() = isLoaderStyleAnimated
	/** The shared-element transition also needs the product page to load fast. */
	@JvmStatic
	val isSharedElementTransitionEnabled get() = isProductFastLoading
	/** The overview views the shop offers; a list opens in the first. */
	@JvmStatic
	val productsPreviewTypes: Array<OverviewStyle>? get() = availableOverviewViews
	@JvmStatic
	val previewTypes: Array<OverviewStyle>? get() = availableOverviewViews
	/** A lookbook's products always show in the lookbook view. */
	@JvmStatic
	val lookbookPreviewType get() = OverviewStyle.LOCAL_OVERVIEW_LOOKBOOK
	/** The messages page the profile links to; null when the shop has none. */
	@JvmStatic
	fun getMessagesConfig(): Long? = pageIdMessages
	/** The profile shows the company name for corporate accounts. */
	@JvmStatic
	fun isCompanyNameShown(): Boolean = isCorporateAccount
	/** Opening pages 5 and 7 let only logged-in customers in (as MainActivity.initScreen reads them). */
	@JvmStatic
	fun isLoginMandatory(): Boolean = openingPageLayout2 == OpeningPageType.OPENINGPAGE_5 || openingPageLayout2 == OpeningPageType.OPENINGPAGE_7
	/** The ring around the profile's plus-home icon takes the shop's main color. */
	@JvmStatic
	fun getStrokeColor(context: Context?): Int = getMainColor(context)
	/** The system navigation bar takes the tab bar's color. */
	@JvmStatic
	fun getNavigationBarColor(context: Context?): Int = getTabBarColor(context)
	/** How a payment page opens (browser, custom tab, web view, invoice confirm). */
	@JvmStatic
	fun getExternalLinkMode() = paymentFlow
	/** How the payment page opens once the order is created: the same setting as getExternalLinkMode. */
	@JvmStatic
	fun getPaymentOpenMode() = paymentFlow
}
