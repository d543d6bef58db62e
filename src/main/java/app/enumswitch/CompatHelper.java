package app.enumswitch;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.faltenreich.skeletonlayout.SkeletonConfig;
import com.faltenreich.skeletonlayout.SkeletonLayout;

import nl.fentetia.R;

/**
 * The shared instance that the screens' callbacks make sure of (preload, prefetch, prewarm and the
 * hooks below). The library half of the decompile's lambda group (OkHttp, gRPC, DataTransport and
 * Firebase internals under made-up names, which no app code reaches) stands in
 * src/leftout/java/app/enumswitch/CompatHelperLibrary.java, out of the build (README, "Left out
 * of the build").
 */
public final class CompatHelper {
    public static CompatHelper instance;

    /**
     * Created lazily; synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized CompatHelper getInstance() {
        if (instance == null) {
            instance = new CompatHelper();
        }
        return instance;
    }

    /**
     * preload, prefetch and prewarm all do nothing more than force creation of the singleton.
     */
    public static void preload() {
        getInstance();
    }

    public static void prefetch() {
        getInstance();
    }

    public static void prewarm() {
        getInstance();
    }

    /**
     * The hooks the network callbacks call before they log a response or a failure, and the filter
     * tasks when they are cancelled. Like preload, each one makes sure of the shared instance; the
     * messages themselves go to Crashlytics at the call sites.
     */
    public static void logDebug() {
        getInstance();
    }

    public static void logError() {
        getInstance();
    }

    public static void reportFailure() {
        getInstance();
    }

    public static void onTaskCancelled() {
        getInstance();
    }

    /**
     * The skeleton library's default look (SkeletonConfig.default, which Java cannot name): its mask
     * and shimmer colours with its default corner radius, shimmer, duration, direction and angle.
     */
    public static SkeletonConfig getSkeletonStyle(Context context) {
        return new SkeletonConfig(ContextCompat.getColor(context, R.color.skeleton_mask), SkeletonLayout.DEFAULT_MASK_CORNER_RADIUS,
                SkeletonLayout.DEFAULT_SHIMMER_SHOW, ContextCompat.getColor(context, R.color.skeleton_shimmer),
                SkeletonLayout.DEFAULT_SHIMMER_DURATION_IN_MILLIS, SkeletonLayout.Companion.getDEFAULT_SHIMMER_DIRECTION(),
                SkeletonLayout.DEFAULT_SHIMMER_ANGLE);
    }

    private CompatHelper() {
    }

    /**
     * The argument is ignored.
     */
    public CompatHelper(Object obj) {
    }
}
