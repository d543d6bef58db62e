/*
 * Collects static helpers for an Android shop app, callable from Java through @JvmStatic. The
 * launch helpers open WhatsApp, the Play Store, the browser, custom tabs and notification
 * settings, and each falls back to another screen when no activity handles the intent:
 * shareToWhatsApp falls back to openPlayStore, which falls back to openUrl. Other helpers build
 * the Retrofit ShopApi on an OkHttp client and place loading skeletons over views. The option and
 * variant helpers compare selected value ids with ProductOption values and ProductVariant option
 * ids, and updateStockState reads AppConfig's stock layouts to set each SelectableItem's active
 * state and message. A few general helpers for lists, channels, coroutines, string margins,
 * segment lookup and boxed classes stand alone.
 */
package app.util

import android.app.Activity
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.RecyclerView
import app.api.AuthInterceptor
import app.api.MaxAgeInterceptor
import app.api.RequestHeaderInterceptor
import app.api.ShopApi
import app.api.ShopConfig
import app.config.AppConfig
import nl.fentetia.app.model.gson.startup.CartStockLevel as CartStockLayout
import nl.fentetia.app.model.gson.startup.ProductStockLevel as ProductStockLayout
import app.model.OptionValue
import app.model.ProductOption
import app.model.ProductVariant
import bytes.SegmentedBytes
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.SkeletonConfig
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.faltenreich.skeletonlayout.recyclerview.SkeletonRecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import nl.fentetia.ApptonizeApplication
import nl.fentetia.R
import nl.fentetia.app.model.SelectableItem
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.jsoup.nodes.Node
import org.jsoup.parser.Parser
import org.jsoup.parser.XmlTreeBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Declares no fields, so every method depends only on its arguments and on the global objects it
 * reads: AppConfig, ShopConfig and the application instance.
 */
object ShopUtils {

    /**
     * Opens a chat for the given number by sending an empty text to WhatsApp's Conversation
     * activity. When no activity handles that intent, the user is sent to the app's Play Store
     * page instead.
     */
    @JvmStatic
    fun shareToWhatsApp(context: Context, phoneNumber: String) {
        try {
            // Every run of non-digits is removed, so '+31 6-12' becomes '31612'.
            val phone: String = phoneNumber.replace("[^0-9]+".toRegex(), "")

            val i = Intent(Intent.ACTION_MAIN)
            // The explicit component plus setPackage limit resolution to that one app. If it is
            // not installed, startActivity throws ActivityNotFoundException and the catch takes
            // over.
            i.component = ComponentName("com.whatsapp", "com.whatsapp.Conversation")

            i.action = Intent.ACTION_SEND
            i.type = "text/plain"
            i.putExtra(Intent.EXTRA_TEXT, "")
            // The chat target is passed as a jid extra built from the stripped digits.
            i.putExtra("jid", "$phone@s.whatsapp.net")
            i.setPackage("com.whatsapp")
            // NEW_TASK lets a non-Activity context, such as the application, start the activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(i)
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught here; it is recorded in Crashlytics before
            // the fallback runs.
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            openPlayStore(context, "com.whatsapp")
        }

    }

    /**
     * Tries the market: URI first, which needs a store app on the device. Without one, the web
     * page for the same package id goes through openUrl, whose Boolean result is dropped here.
     */
    @JvmStatic
    fun openPlayStore(context: Context, packageName: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            openUrl(context, "https://play.google.com/store/apps/details?id=$packageName")
        }
    }

    @JvmStatic
    fun openNotificationSettings(context: Context) {

        // Used only when the notification settings screen cannot be opened: it opens the app's
        // details page, addressed by a package: URI. A failure here is only logged, so
        // ActivityNotFoundException never leaves this method.
        fun openDetailSettings() {
            try {
                context.startActivity(
                    Intent()
                        .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .addCategory(Intent.CATEGORY_DEFAULT)
                        .setData(Uri.fromParts("package", context.packageName, null))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e: ActivityNotFoundException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }
        }

        try {
            val intent = Intent()
            // On API 26 and later the package goes in the platform extra. Older releases get the
            // same action with app_package and app_uid extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            } else {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra("app_package", context.packageName)
                intent.putExtra("app_uid", context.applicationInfo.uid)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            // Reached only when the notification settings intent finds no activity.
            openDetailSettings()
        }

    }

    /**
     * From API 26 this returns false when notifications are off for the app or when any single
     * channel has importance NONE; for example, three channels with one blocked give false. An app
     * with no channels counts as enabled if the app-level switch is on. Below API 26 only the
     * compat app-level check is used.
     */
    @JvmStatic
    fun areNotificationsEnabled(context: Context): Boolean {

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (!notificationManager.areNotificationsEnabled()) return false
            val channels = notificationManager.notificationChannels
            for (channel in channels) {
                if (channel.importance == NotificationManager.IMPORTANCE_NONE) return false
            }
            true
        } else {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }

    }

    /**
     * Returns true once startActivity returns. It returns false when UriUtils.parseUri gives null
     * or when no app handles the VIEW intent; that failure is recorded but never rethrown.
     */
    @JvmStatic
    fun openUrl(context: Context, url: String): Boolean {
        val uri = UriUtils.parseUri(url) ?: return false
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(intent)
            true

        } catch (e: ActivityNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            false
        }
    }

    /** Opens a web page that the app could not show itself, in a custom tab (see openCustomTab). */
    @JvmStatic
    fun openWebPage(activity: Activity, url: String) = openCustomTab(activity, url)

    /** Opens a page in the device's browser (see openUrl); nothing happens when no app can show it. */
    @JvmStatic
    fun openInBrowser(activity: Activity, url: String) {
        openUrl(activity, url)
    }

    /**
     * Builds a custom tab with the app's top bar color, a visible title and a URL bar that hides
     * on scroll. It hands the tab to AppUtils.openUrlInBrowser together with a fallback that opens
     * the same url through openUrl.
     */
    @JvmStatic
    fun openCustomTab(activity: Activity, url: String) {
        try {
            // A one-element array lets the fallback lambda read a flag captured by reference; the
            // flag starts out true.
            val openInBrowser = booleanArrayOf(true)

            val builder = CustomTabsBuilder()
            // OR with -0x1000000 (0xFF000000) forces a fully opaque color: 0x00336699 becomes
            // 0xFF336699, and an already opaque color is unchanged.
            builder.setToolbarColor(AppConfig.getTopBarColor(activity) or -0x1000000)
            builder.setShowTitle(true)
            builder.setUrlBarHidingEnabled(true)
            // The nullable result of UriUtils.parseUri is passed on as is, unlike openUrl, which
            // stops on null. The fallback lambda calls openUrl with the same url when the flag is
            // true.
            AppUtils.openUrlInBrowser(
                activity,
                builder.build(),
                UriUtils.parseUri(url)
            ) { _, _ ->
                if (openInBrowser[0]) openUrl(activity, url)
            }
        } catch (e: ActivityNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
    }

    /**
     * Returns the parser of the document the node belongs to, so that document's parse settings
     * are reused. A node without an owner document gets a fresh XML parser instead.
     */
    @JvmStatic
    fun getRequestManager(textView: Node): Parser {
        var requestManager: Parser? = textView.ownerDocument()?.parser()
        if (requestManager == null) {
            requestManager = Parser(XmlTreeBuilder())
        }
        return requestManager
    }

    /**
     * Returns an immutable one-element list; a null element is allowed, and add or set throw
     * UnsupportedOperationException.
     */
    @JvmStatic
    fun singletonListOf(element: Any?): List<Any?> {
        return Collections.singletonList(element)
    }

    @JvmStatic
    fun listOfElements(vararg elements: Any?): List<Any?> {
        // With elements, the result is a fixed-size view over the vararg array: writes go through
        // and size changes throw. With no elements, the shared empty list is returned.
        return if (elements.size > 0) elements.asList() else emptyList()
    }

    @JvmStatic
    fun throwIndexOverflow() {
        // Called by stripMargin when its running index turns negative, which happens only after
        // Int.MAX_VALUE lines.
        throw ArithmeticException("Index overflow has happened.")
    }

    @JvmStatic
    fun lastIndex(list: List<*>): Int {
        // Gives -1 for an empty list.
        return list.size - 1
    }

    /**
     * Creates a channel; capacity -2 means the default buffer size, -1 a conflated channel.
     */
    @JvmStatic
    fun createChannel(
        capacity: Int = 0,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
    ): Channel<Any?> {
        // Capacity -2 is the default buffer, -1 is conflated and 0 is rendezvous. Int.MAX_VALUE is
        // unbounded and ignores onBufferOverflow. A conflated channel rejects any other policy
        // with IllegalArgumentException.
        return Channel(capacity, onBufferOverflow)
    }

    /**
     * The order of checks matters: a transform wins over any type. Otherwise null and CharSequence
     * go through append(CharSequence), so null appends the text 'null'; a Char is appended as one
     * character, and anything else by its toString().
     */
    @JvmStatic
    fun <T> appendElement(builder: StringBuilder, element: T, transform: ((T) -> CharSequence)?) {
        if (transform != null) builder.append(transform(element))
        else if (element == null || element is CharSequence) builder.append(element as CharSequence?)
        else if (element is Char) builder.append(element)
        else builder.append(element.toString())
    }

    /**
     * Removes a leading '|' margin from each line and rejoins the lines with '\n'. Example: '\n
     * |a\n  b\n' gives 'a\n  b'. The empty first and last lines are dropped, and '  b' stays as it
     * is because no '|' follows its whitespace.
     */
    @JvmStatic
    fun stripMargin(s: String): String {
        val marginPrefix = "|"
        // Always passes, since the prefix is the fixed '|'.
        require(!marginPrefix.isBlank()) { "marginPrefix must be non-blank string." }
        // lines() splits on \r\n, \n and \r, so input with '\r\n' comes back joined with '\n'
        // only.
        val lines = s.lines()
        val resultSizeEstimate = s.length + lines.size * 0
        // Identity mapping: a stripped line is kept exactly as it is after the prefix, with no
        // indent added.
        val indentFunction: (String) -> String? = { line -> line }
        val lastIndex = lastIndex(lines)
        val result = ArrayList<String>()
        var index = 0
        for (value in lines) {
            val next = index + 1
            var line: String? = null
            if (index < 0) {
                throwIndexOverflow()
            }
            // blank first and last lines are dropped
            if ((index != 0 && index != lastIndex) || !value.isBlank()) {
                // Stays -1 for an empty or all-whitespace middle line, which is then kept
                // unchanged.
                var firstNonWhitespace = -1
                for (i in 0 until value.length) {
                    if (!value[i].isWhitespace()) {
                        firstNonWhitespace = i
                        break
                    }
                }
                // Only a '|' at the first non-whitespace position counts, so ' |x' becomes 'x' and
                // ' a|x' is kept whole. A space after the '|' is kept, so '| x' becomes ' x'.
                if (firstNonWhitespace != -1 && value.startsWith(marginPrefix, firstNonWhitespace, false)) {
                    line = value.substring(marginPrefix.length + firstNonWhitespace)
                }
                line = if (line == null) value else indentFunction(line) ?: value
            }
            if (line != null) {
                result.add(line)
            }
            index = next
        }
        val sb = StringBuilder(resultSizeEstimate)
        result.joinTo(sb, "\n")
        return sb.toString()
    }

    /**
     * Wraps the RecyclerView in a skeleton that shows itemCount rows of layoutResId, using the
     * library's default config for the view's context.
     */
    @JvmStatic
    fun createRecyclerSkeleton(layoutResId: Int, itemCount: Int, view: RecyclerView): Skeleton {
        val config = SkeletonConfig.default(view.context)
        return SkeletonRecyclerView(view, layoutResId, itemCount, config)
    }

    /** The list's loading skeleton: itemCount rows of layoutResId shown over view (createRecyclerSkeleton). */
    @JvmStatic
    fun createItemDecoration(layoutResId: Int, itemCount: Int, view: RecyclerView): Skeleton =
        createRecyclerSkeleton(layoutResId, itemCount, view)

    /**
     * Replaces the view in its parent by a skeleton layout wrapping it, keeping its position, id and layout params.
     */
    @JvmStatic
    fun createSkeletonLayout(view: View, layoutResId: Int?, config: SkeletonConfig): SkeletonLayout {
        // Position, params and id are captured before removeView, because the view leaves its
        // parent right after. A view with no ViewGroup parent gives index 0 and is never re-added,
        // so the caller gets a detached skeleton.
        val parent = view.parent as? ViewGroup
        val index = parent?.indexOfChild(view) ?: 0
        val layoutParams = view.layoutParams
        val id = view.id
        parent?.removeView(view)
        // With a layout resource, the skeleton masks that layout in place of the view's own
        // children.
        val skeleton: SkeletonLayout = if (layoutResId == null) {
            // Without a resource, the view itself becomes the skeleton's content.
            SkeletonLayout(view.context, null, 0, view, config)
        } else {
            val inflater = LayoutInflater.from(view.context)
            // The layout is inflated against the parent only to get its layout params
            // (attachToRoot is false). In this branch the removed view is not passed to the
            // skeleton.
            val skeletonView = inflater.inflate(layoutResId, parent, false)
            SkeletonLayout(view.context, null, 0, skeletonView, config)
        }
        // Clipping follows the parent, so the skeleton clips like the view's siblings; with no
        // parent both flags default to true.
        skeleton.setClipChildren(parent?.clipChildren ?: true)
        skeleton.setClipToPadding(parent?.clipToPadding ?: true)
        if (layoutParams != null) {
            if (view.layoutParams != null && view.layoutParams is ViewGroup.MarginLayoutParams
                && layoutParams is ViewGroup.MarginLayoutParams
            ) {
                (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin = layoutParams.topMargin
                (view.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = layoutParams.bottomMargin
                (view.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = layoutParams.leftMargin
                (view.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = layoutParams.rightMargin
                (view.layoutParams as ViewGroup.MarginLayoutParams).marginStart = layoutParams.marginStart
                (view.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = layoutParams.marginEnd
                layoutParams.setMargins(0, 0, 0, 0)
                layoutParams.marginStart = 0
                layoutParams.marginEnd = 0
            }
            // The skeleton takes over the view's layout params, so it is sized and placed where
            // the view was.
            skeleton.layoutParams = layoutParams
        }
        // The view gets a fresh id and the skeleton takes the old one. findViewById with the
        // original id then finds the skeleton, and no two views share that id.
        view.id = View.generateViewId()
        skeleton.id = id
        // The skeleton is inserted at the view's former index, so the order of siblings is
        // unchanged.
        parent?.addView(skeleton, index)
        return skeleton
    }

    /**
     * Uses the default skeleton config from the view's context; with a resource, the inflated
     * layout is masked instead of the web view.
     */
    @JvmStatic
    fun createWebViewSkeleton(view: WebView, layoutResId: Int?): SkeletonLayout {
        return createSkeletonLayout(view, layoutResId, SkeletonConfig.default(view.context))
    }

    /** The skeleton that stands in for a description web view while the product loads. */
    @JvmStatic
    fun replaceWebView(view: WebView, layoutResId: Int): SkeletonLayout = createWebViewSkeleton(view, layoutResId)

    /**
     * Passes no layout resource, so the skeleton masks the view's own content.
     */
    @JvmStatic
    fun createSkeleton(view: View): SkeletonLayout {
        return createSkeletonLayout(view, null, SkeletonConfig.default(view.context))
    }

    /**
     * Builds a new ShopApi on a fresh OkHttp client on every call. The client gets cache settings
     * from createHttpClientBuilder, then optional Basic auth, then the header interceptor with
     * argument 0. These are application interceptors, run in the order they were added.
     */
    @JvmStatic
    fun createApi(maxAge: Int, cacheOnly: Boolean): ShopApi {
        val clientBuilder = createHttpClientBuilder(maxAge, cacheOnly)
        val userName = ShopConfig.getUserName()
        val interceptors = clientBuilder.interceptors()
        // Auth needs both a user name and a non-null password[0]; otherwise requests go out
        // without the AuthInterceptor.
        if (userName != null) {
            ShopConfig.ensureLoaded()
            val password = ShopConfig.password
            if (password[0] != null) {
                val name = ShopConfig.getUserName()
                ShopConfig.ensureLoaded()
                // Basic scheme: the Base64 of 'name:password' without line breaks (NO_WRAP), so
                // user 'a' with password 'b' gives 'Basic YTpi'.
                val credentials = "Basic " + Base64.encodeToString(
                    (name + ":" + password[0]).toByteArray(), Base64.NO_WRAP
                )
                interceptors.add(AuthInterceptor(credentials))
            }
        }
        interceptors.add(RequestHeaderInterceptor(0))
        // Each read of ShopConfig.password and ShopConfig.baseUrl comes after a
        // ShopConfig.ensureLoaded() call.
        ShopConfig.ensureLoaded()
        val baseUrl = ShopConfig.baseUrl[0]
        val client = clientBuilder.build()
        val gson = Gson()
        val converterFactory = GsonConverterFactory.create(gson)
        val builder = Retrofit.Builder()
        // Retrofit.Builder.baseUrl throws IllegalArgumentException for a URL whose path does not
        // end in '/'.
        builder.baseUrl(baseUrl)
        // Every ShopApi call goes through the client built above, with its interceptors and cache.
        builder.callFactory(client)
        builder.addConverterFactory(converterFactory)
        val retrofit = builder.build()

        // Retrofit checks that ShopApi is a non-generic interface and builds the proxy that turns
        // every call on the returned ShopApi into an HTTP request.
        return retrofit.create(ShopApi::class.java)
    }

    /**
     * Returns a builder rather than a client, so createApi can still add interceptors. Connect,
     * read and write timeouts are 30 seconds each, and failed connections are retried.
     */
    @JvmStatic
    fun createHttpClientBuilder(maxAge: Int, cacheOnly: Boolean): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        builder.retryOnConnectionFailure(true)
        val unit = TimeUnit.SECONDS
        builder.connectTimeout(30, unit)
        builder.readTimeout(30, unit)
        builder.writeTimeout(30, unit)
        // Caching is set up only for a positive maxAge; with 0 or less, cacheOnly has no effect.
        if (maxAge > 0) {
            // As a network interceptor, it runs only for requests that reach the network, not for
            // responses served from the cache.
            builder.networkInterceptors().add(MaxAgeInterceptor(maxAge))
            // 10L * 1024 * 1024 gives 10,485,760 bytes of disk cache in the app's cache directory;
            // the Long literal keeps the product in Long.
            builder.cache(Cache(ApptonizeApplication.instance.applicationContext.cacheDir, 10L * 1024 * 1024))
            if (cacheOnly) {
                // Added to the application interceptors before createApi adds its own, so it runs
                // first.
                builder.interceptors().add(RequestHeaderInterceptor(1))
            }
        }
        return builder
    }

    /**
     * The returned continuation has not started yet. Resuming it with Unit runs block with
     * receiver and then resumes completion with the result.
     */
    @JvmStatic
    fun createCoroutine(
        receiver: Any?,
        completion: Continuation<Any?>,
        block: (Any?, Continuation<Any?>) -> Any?
    ): Continuation<Any?> {
        // A block that is already a suspend lambda builds its own continuation. Other lambdas
        // are wrapped, in the restricted form when the context is EmptyCoroutineContext.
        @Suppress("UNCHECKED_CAST")
        return (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion) as Continuation<Any?>
    }

    /**
     * Returns the continuation wrapped by the context's dispatcher, created once and then cached.
     */
    @JvmStatic
    fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> {
        // The wrapper is built once and stored on the continuation; with no interceptor in the
        // context the continuation stands in for itself.
        return continuation.intercepted()
    }

    /**
     * Binary search in the directory for the segment holding the given position.
     */
    @JvmStatic
    fun segmentIndex(bytes: SegmentedBytes, pos: Int): Int {
        // Searches the first size entries of directory, which must be ascending, for pos + 1. An
        // exact hit returns its index and a miss returns the insertion point, so the result is the
        // first entry greater than or equal to pos + 1. With directory [3, 7, 10]: pos 5 seeks 6
        // and gives 1, pos 6 hits 7 at index 1, and pos 7 seeks 8 and gives 2.
        val key = pos + 1
        val size = bytes.segments.size
        val directory = bytes.directory
        var low = 0
        var high = size - 1
        while (true) {
            var index: Int
            if (low <= high) {
                // ushr 1 halves the sum as an unsigned value, so the midpoint stays non-negative
                // even if low + high overflows Int.
                index = (low + high) ushr 1
                val value = directory[index]
                if (value < key) {
                    low = index + 1
                    continue
                }
                if (value > key) {
                    high = index - 1
                    continue
                }
            } else {
                // -low - 1 encodes the insertion point as a negative number. inv() on the return
                // line turns it back into low, since inv(x) equals -x - 1.
                index = -low - 1
            }
            return if (index < 0) index.inv() else index
        }
    }

    /**
     * Gets the Java class behind the KClass through ClassBasedDeclarationContainer. A primitive
     * class is swapped for its boxed class (Int::class gives java.lang.Integer), void maps to
     * Void, and any non-primitive class is returned unchanged.
     */
    @JvmStatic
    fun <T : Any> toWrapperClass(type: KClass<T>): Class<*> {
        val cls = (type as ClassBasedDeclarationContainer).jClass

        if (!cls.isPrimitive) return cls

        return when (cls.name) {
            "double" -> Double::class.javaObjectType
            "int" -> Int::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "char" -> Char::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "void" -> Void::class.java
            "boolean" -> Boolean::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "short" -> Short::class.javaObjectType
            else -> {
                cls
            }
        }
    }

    /**
     * True when at least one of the group's value ids appears in the selection; a null or empty
     * selection gives false. The comparison is exact, because intersect uses equals;
     * findMatchingValue ignores case instead.
     */
    @JvmStatic
    fun hasAnyValueIn(group: ProductOption, selectedOptions: ArrayList<String>?): Boolean {
        if (selectedOptions.isNullOrEmpty()) return false

        val ids = ArrayList<String>()
        for (value in group.values) {
            ids += value.id
        }
        // intersect builds a set, so duplicate ids count once; only whether the count reaches 1 is
        // used.
        val interCount = ids.intersect(selectedOptions).size
        return (interCount >= 1)
    }

    @JvmStatic
    fun allGroupsMatched(optionGroups: ArrayList<ProductOption>, selectedOptions: ArrayList<String>?): Boolean {
        // all() on an empty group list returns true, even with no selection.
        return optionGroups.all { hasAnyValueIn(it, selectedOptions) }
    }

    @JvmStatic
    fun getUnmatchedGroupNames(
        optionGroups: ArrayList<ProductOption>,
        selectedOptions: ArrayList<String>?
    ): ArrayList<String> {
        val list = arrayListOf<String>()
        optionGroups.forEach {
            // Lists the names of groups with no selected value, in group order; a null selection
            // lists every group.
            if (!hasAnyValueIn(it, selectedOptions)) list.add(it.name)
        }
        return list
    }

    /**
     * Walks the group's values in order and returns the first whose id equals any selected id,
     * ignoring case. For example, the selection ['RED'] finds the value with id 'red', which
     * hasAnyValueIn would not count.
     */
    @JvmStatic
    fun findMatchingValue(group: ProductOption, selectedOptions: ArrayList<String>?): OptionValue? {
        if (selectedOptions.isNullOrEmpty()) return null

        var result: OptionValue? = null
        for (value in group.values) {
            var found = false
            for (ids in selectedOptions) {
                found = value.id.equals(ids, ignoreCase = true)
                if (found) break
            }
            if (found) {
                result = value
                break
            }
        }

        return result
    }

    @JvmStatic
    fun findMatchingValues(
        optionGroups: ArrayList<ProductOption>,
        selectedOptions: ArrayList<String>?
    ): ArrayList<OptionValue> {
        // Collects at most one value per group, in group order. Groups with no match are skipped,
        // so the list can be shorter than optionGroups.
        val selectedValues = arrayListOf<OptionValue>()

        for (group in optionGroups) {
            val value = findMatchingValue(group, selectedOptions)
            if (value != null) {
                selectedValues.add(value)
            }
        }

        return selectedValues
    }

    @JvmStatic
    fun findMatchingValueNames(
        optionGroups: ArrayList<ProductOption>,
        selectedOptions: ArrayList<String>?
    ): ArrayList<String> {
        val list = arrayListOf<String>()
        // Names come out in the same order as the values from findMatchingValues.
        findMatchingValues(optionGroups, selectedOptions).forEach {
            list.add(it.name)
        }
        return list
    }

    @JvmStatic
    fun createSelectableItems(
        option: ProductOption, selectedId: String?, variants: ArrayList<ProductVariant>
    ): ArrayList<SelectableItem> {
        // Creates one item per option value. The selected flag compares ids ignoring case, and
        // each item carries the first variant whose option ids include that single value id, or
        // null when none does.
        val items = arrayListOf<SelectableItem>()
        for (value in option.values) {
            items.add(
                SelectableItem(
                    value.id, value.name,
                    selectedId != null && selectedId.equals(value.id, ignoreCase = true),
                    findVariantByOptions(variants, arrayListOf(value.id))
                )
            )
        }
        return items
    }

    /**
     * Chooses which variants decide the items' states. An empty showActiveOnVariant checks every
     * item against currentVariants. Otherwise initialLoad is used when given, and without it every
     * item is made inactive with no message.
     */
    @JvmStatic
    fun updateItemsActive(
        showActiveOnVariant: ArrayList<ProductVariant>, items: ArrayList<SelectableItem>,
        currentVariants: ArrayList<ProductVariant>, initialLoad: ArrayList<ProductVariant>?, listId: Int
    ) {

        if (showActiveOnVariant.isEmpty()) {

            updateItemsStock(items, currentVariants, listId)


        } else {

            if (initialLoad != null) {
                for (item in items) {
                    // Has the same effect as updateItemsStock(items, initialLoad, listId).
                    updateStockState(initialLoad, item, listId)
                }

            } else {
                for (item in items) {
                    item.setActive(false, null)
                }
            }

        }

    }

    /** The option dialog's items, as ProductPageFragment asks for them (createSelectableItems). */
    @JvmStatic
    fun buildOptionItems(
        option: ProductOption, selectedId: String?, variants: ArrayList<ProductVariant>
    ): ArrayList<SelectableItem> = createSelectableItems(option, selectedId, variants)

    /**
     * The form ProductPageFragment calls with the still selected value ids in place of the
     * variants to show as active: as above, only whether that list is empty decides.
     */
    @JvmStatic
    fun updateItemsActive(
        selectedIds: List<*>, items: ArrayList<SelectableItem>,
        currentVariants: ArrayList<ProductVariant>, initialLoad: ArrayList<ProductVariant>?, listId: Int
    ) {
        if (selectedIds.isEmpty()) {
            updateItemsStock(items, currentVariants, listId)
        } else if (initialLoad != null) {
            updateItemsStock(items, initialLoad, listId)
        } else {
            for (item in items) {
                item.setActive(false, null)
            }
        }
    }

    /**
     * Judges each item on its own against the same variant list, through updateStockState.
     */
    @JvmStatic
    fun updateItemsStock(
        items: ArrayList<SelectableItem>, showActiveOnVariant: ArrayList<ProductVariant>, listId: Int
    ) {
        for (item in items) {
            updateStockState(showActiveOnVariant, item, listId)
        }
    }

    /**
     * listId 1 uses the product stock layout, 2 the cart stock layout.
     */
    @JvmStatic
    fun updateStockState(variants: ArrayList<ProductVariant>, item: SelectableItem, listId: Int) {

        // The item starts inactive with no message. A list with no variant carrying item.id, or a
        // listId other than 1 or 2, leaves it that way.
        item.setActive(false, null)

        // Every variant whose option ids contain the item's id sets the state in turn. An active
        // state is never overwritten, but an inactive message from an earlier variant can be
        // replaced by a later one.
        variants.forEach {
            val isMatched = it.optionIds.contains(item.id)
            if (isMatched) {
                // listId 1 reads AppConfig.productStockLayout and 2 reads
                // AppConfig.cartStockLayout. A layout value not listed leaves the state unchanged.
                when (listId) {
                    1 -> {
                        when (AppConfig.productStockLayout) {
                            // Layout 1: active when in stock, or when out of stock but on
                            // backorder; never shows a message.
                            ProductStockLayout.PRODUCT_STOCK_1 -> {
                                if (it.inStock < 1) {
                                    if (it.isBackorder) {
                                        item.setActive(true, null)
                                    } else {
                                        item.setActive(false, null)
                                    }
                                } else {
                                    item.setActive(true, null)
                                }
                            }
                            // Layout 2 adds low-stock messages. With 1 in stock it uses the
                            // single-item text; with 2 or 3 it uses the formatted count (inStock 3
                            // fills the format with 3); with more than 3 there is no message.
                            ProductStockLayout.PRODUCT_STOCK_2 -> {
                                if (it.inStock < 1) {
                                    if (it.isBackorder) {
                                        item.setActive(true, null)
                                    } else {
                                        item.setActive(false, null)
                                    }
                                } else if (it.inStock == 1) {
                                    item.setActive(true, AppUtils2.getText(R.string.only_1_item_in_stock))
                                } else if (it.inStock in 2..3) {
                                    item.setActive(true, String.format(AppUtils2.getText(R.string.only_items_in_stock_formatted), it.inStock))
                                } else if (it.inStock > 3) {
                                    item.setActive(true, null)
                                }
                            }
                            // Layout 3 works like layout 2 but also labels backorder, out of
                            // stock, and more than 3 in stock.
                            ProductStockLayout.PRODUCT_STOCK_3 -> {
                                if (it.inStock < 1) {
                                    if (it.isBackorder) {
                                        item.setActive(true, AppUtils2.getText(R.string.we_will_order_one))
                                    } else {
                                        item.setActive(false, AppUtils2.getText(R.string.variant_not_in_stock))
                                    }
                                } else if (it.inStock == 1) {
                                    item.setActive(true, AppUtils2.getText(R.string.only_1_item_in_stock))
                                } else if (it.inStock in 2..3) {
                                    item.setActive(true, String.format(AppUtils2.getText(R.string.only_items_in_stock_formatted), it.inStock))
                                } else if (it.inStock > 3) {
                                    item.setActive(true, AppUtils2.getText(R.string.variant_in_stock))
                                }
                            }
                            // Layout 4 drops the count: any stock of 1 or more shows the same
                            // in-stock text.
                            ProductStockLayout.PRODUCT_STOCK_4 -> {
                                if (it.inStock < 1) {
                                    if (it.isBackorder) {
                                        item.setActive(true, AppUtils2.getText(R.string.we_will_order_one))
                                    } else {
                                        item.setActive(false, AppUtils2.getText(R.string.variant_not_in_stock))
                                    }
                                } else if (it.inStock >= 1) {
                                    item.setActive(true, AppUtils2.getText(R.string.variant_in_stock))
                                }
                            }
                            // Layout 5 works like layout 3, except that more than 3 in stock fills
                            // product_stock_dropdown with the count, for example 12.
                            ProductStockLayout.PRODUCT_STOCK_5 -> {
                                if (it.inStock < 1) {
                                    if (it.isBackorder) {
                                        item.setActive(true, AppUtils2.getText(R.string.we_will_order_one))
                                    } else {
                                        item.setActive(false, AppUtils2.getText(R.string.variant_not_in_stock))
                                    }
                                } else if (it.inStock == 1) {
                                    item.setActive(true, AppUtils2.getText(R.string.only_1_item_in_stock))
                                } else if (it.inStock in 2..3) {
                                    item.setActive(true, String.format(AppUtils2.getText(R.string.only_items_in_stock_formatted), it.inStock))
                                } else if (it.inStock > 3) {
                                    item.setActive(true, String.format(AppUtils2.getText(R.string.product_stock_dropdown), it.inStock))
                                }
                            }
                            else -> {}
                        }
                    }
                    2 -> {
                        when (AppConfig.cartStockLayout) {
                            // The cart layouts mirror product layouts 1 to 5 above, with
                            // cart_stock_dropdown used in layout 5.
                            CartStockLayout.CART_STOCK_1 -> {
                                if (it.inStock < 1) {
                                    if (it.isBackorder) {
                                        item.setActive(true, null)
                                    } else {
                                        item.setActive(false, null)
                                    }
                                } else {
                                    item.setActive(true, null)
                                }
                            }
                            CartStockLayout.CART_STOCK_2 -> {
                                if (it.inStock < 1) {
                                    if (it.isBackorder) {
                                        item.setActive(true, null)
                                    } else {
                                        item.setActive(false, null)
                                    }
                                } else if (it.inStock == 1) {
                                    item.setActive(true, AppUtils2.getText(R.string.only_1_item_in_stock))
                                } else if (it.inStock in 2..3) {
                                    item.setActive(true, String.format(AppUtils2.getText(R.string.only_items_in_stock_formatted), it.inStock))
                                } else if (it.inStock > 3) {
                                    item.setActive(true, null)
                                }
                            }
                            CartStockLayout.CART_STOCK_3 -> {
                                if (it.inStock < 1) {
                                    if (it.isBackorder) {
                                        item.setActive(true, AppUtils2.getText(R.string.we_will_order_one))
                                    } else {
                                        item.setActive(false, AppUtils2.getText(R.string.variant_not_in_stock))
                                    }
                                } else if (it.inStock == 1) {
                                    item.setActive(true, AppUtils2.getText(R.string.only_1_item_in_stock))
                                } else if (it.inStock in 2..3) {
                                    item.setActive(true, String.format(AppUtils2.getText(R.string.only_items_in_stock_formatted), it.inStock))
                                } else if (it.inStock > 3) {
                                    item.setActive(true, AppUtils2.getText(R.string.variant_in_stock))
                                }
                            }
                            CartStockLayout.CART_STOCK_4 -> {
                                if (it.inStock < 1) {
                                    if (it.isBackorder) {
                                        item.setActive(true, AppUtils2.getText(R.string.we_will_order_one))
                                    } else {
                                        item.setActive(false, AppUtils2.getText(R.string.variant_not_in_stock))
                                    }
                                } else if (it.inStock >= 1) {
                                    item.setActive(true, AppUtils2.getText(R.string.variant_in_stock))
                                }
                            }
                            CartStockLayout.CART_STOCK_5 -> {
                                if (it.inStock < 1) {
                                    if (it.isBackorder) {
                                        item.setActive(true, AppUtils2.getText(R.string.we_will_order_one))
                                    } else {
                                        item.setActive(false, AppUtils2.getText(R.string.variant_not_in_stock))
                                    }
                                } else if (it.inStock == 1) {
                                    item.setActive(true, AppUtils2.getText(R.string.only_1_item_in_stock))
                                } else if (it.inStock in 2..3) {
                                    item.setActive(true, String.format(AppUtils2.getText(R.string.only_items_in_stock_formatted), it.inStock))
                                } else if (it.inStock > 3) {
                                    item.setActive(true, String.format(AppUtils2.getText(R.string.cart_stock_dropdown), it.inStock))
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
            // Checked after every variant, matched or not, so the first variant that leaves the
            // item active ends the search.
            if (item.isActive) return
        }
    }

    /**
     * True for a null or empty list. A variant counts as available when inStock > 0, or when
     * showBackorder is true and the variant is on backorder; the first available variant gives
     * false. Example: inStock 0 with backorder gives false only when showBackorder is true.
     */
    @JvmStatic
    fun allOutOfStock(variants: ArrayList<ProductVariant>?, showBackorder: Boolean): Boolean {
        var result = true
        if (variants.isNullOrEmpty()) return true

        for (variant in variants) {
            if (variant.inStock <= 0 && (!showBackorder || !variant.isBackorder)) continue
            result = false
            break
        }
        return result
    }

    /**
     * True when at least one option has exactly one value. False when either list is null or
     * empty, whatever the options hold.
     */
    @JvmStatic
    fun hasSingleValueOption(options: ArrayList<ProductOption>?, optionIds: ArrayList<String>?): Boolean {
        if (options.isNullOrEmpty() || optionIds.isNullOrEmpty()) return false

        var found = false
        for (option in options) {
            if (option.values.size == 1) {
                found = true
                break
            }
        }
        return found
    }

    /**
     * True when no option has more than one value, so options with zero values also pass. False
     * when either list is null or empty.
     */
    @JvmStatic
    fun hasOnlySingleValueOptions(
        options: ArrayList<ProductOption>?, optionIds: ArrayList<String>?
    ): Boolean {
        if (options.isNullOrEmpty() || optionIds.isNullOrEmpty()) return false

        var result = true
        for (option in options) {
            if (option.values.size > 1) {
                result = false
                break
            }
        }
        return result
    }

    /**
     * Returns the id of the only value of each one-value option, in option order; the list is
     * empty when hasSingleValueOption is false.
     */
    @JvmStatic
    fun getSingleValueIds(options: ArrayList<ProductOption>, optionIds: ArrayList<String>): ArrayList<String> {
        if (!hasSingleValueOption(options, optionIds)) return arrayListOf()

        val singleValueIds = arrayListOf<String>()
        for (option in options) {
            if (option.values.size == 1) {
                singleValueIds.add(option.values[0].id)
            }
        }
        return singleValueIds
    }

    /**
     * Returns the options with two or more values, but only when at least one one-value option
     * exists. Value counts [1, 3] give the 3-value option, while [2, 3] give an empty list.
     */
    @JvmStatic
    fun getMultiValueOptions(options: ArrayList<ProductOption>, optionIds: ArrayList<String>): ArrayList<ProductOption> {
        if (!hasSingleValueOption(options, optionIds)) return arrayListOf()

        val multiValueOptions = arrayListOf<ProductOption>()
        for (option in options) {
            if (option.values.size > 1) {
                multiValueOptions.add(option)
            }
        }
        return multiValueOptions
    }

    /*
     * The product pages, the cart and the result callbacks pass the product's variants where the
     * forms above take option ids: the option ids those variants carry stand for them. Raw
     * lists (the adapters') still take the forms above.
     */
    @JvmStatic
    fun hasSingleValueOption(options: ArrayList<ProductOption>?, variants: List<*>?): Boolean =
        hasSingleValueOption(options, variantOptionIds(variants))

    @JvmStatic
    fun hasOnlySingleValueOptions(options: ArrayList<ProductOption>?, variants: List<*>?): Boolean =
        hasOnlySingleValueOptions(options, variantOptionIds(variants))

    @JvmStatic
    fun getSingleValueIds(options: ArrayList<ProductOption>, variants: List<*>?): ArrayList<String> =
        getSingleValueIds(options, variantOptionIds(variants))

    @JvmStatic
    fun getMultiValueOptions(options: ArrayList<ProductOption>, variants: List<*>?): ArrayList<ProductOption> =
        getMultiValueOptions(options, variantOptionIds(variants))

    /**
     * Flattens a mixed list: a ProductVariant adds all its option ids, a String is added as is,
     * and anything else is skipped. Duplicates stay, and a null list gives an empty result, which
     * makes the forms above return false or an empty list.
     */
    private fun variantOptionIds(variants: List<*>?): ArrayList<String> {
        val ids = arrayListOf<String>()
        for (element in variants.orEmpty()) {
            if (element is ProductVariant) {
                if (element.optionIds != null) ids.addAll(element.optionIds)
            } else if (element is String) {
                ids.add(element)
            }
        }
        return ids
    }

    /**
     * Returns the option ids of the first variant whose ean equals query, ignoring case; a null
     * query or no match gives null.
     */
    @JvmStatic
    fun findOptionIdsByEan(query: String?, variants: ArrayList<ProductVariant>): ArrayList<String>? {
        var optionIds: ArrayList<String>? = null
        for (variant in variants) {
            if (variant.ean != null && variant.ean.equals(query, ignoreCase = true)
            ) {
                optionIds = variant.optionIds
                break
            }
        }
        return optionIds
    }

    /**
     * Returns the first variant flagged isDefault, or null when none is.
     */
    @JvmStatic
    fun findDefaultVariant(variants: ArrayList<ProductVariant>): ProductVariant? {
        var result: ProductVariant? = null
        for (variant in variants) {
            if (variant.isDefault) {
                result = variant
                break
            }
        }
        return result
    }

    /**
     * Returns the first variant whose option ids include every searched id; extra ids on the
     * variant do not matter, and the set merges duplicates in the search. For example, the search
     * [red] matches a variant with [red, large]. A null or empty search gives null.
     */
    @JvmStatic
    fun findVariantByOptions(
        variants: ArrayList<ProductVariant>, optionIds: ArrayList<String>?
    ): ProductVariant? {

        if (optionIds.isNullOrEmpty()) return null

        var result: ProductVariant? = null

        val searchSet = optionIds.toHashSet()

        for (variant in variants) {
            val optionsSet = variant.optionIds.toHashSet()
            if (optionsSet.containsAll(searchSet)) {
                result = variant
                break
            }
        }

        return result
    }

    /**
     * Applies the same containment test to every variant, in order. It returns null, not an empty
     * list, when the search is empty or nothing matches.
     */
    @JvmStatic
    fun findVariantsByOptions(
        variants: ArrayList<ProductVariant>, searchSet: ArrayList<String>
    ): ArrayList<ProductVariant>? {

        if (searchSet.isEmpty()) return null

        val result = ArrayList<ProductVariant>()

        val searchList = searchSet.toHashSet()

        for (variant in variants) {
            val optionsSet = variant.optionIds.toHashSet()
            if (optionsSet.containsAll(searchList)) {
                result.add(variant)
            }
        }

        return if (result.size != 0) result
        else null

    }
}
