/*
 * Application subclass that, on creation, publishes itself through three static fields and gives
 * itself as context to the GuestPreferences, AppCache and FontLoader singletons. On API 26 and
 * higher it also registers the default notification channel. isNetworkAvailable reads the active
 * network from ConnectivityManager. The static clearDiskCache relies on onCreate having set
 * instance; it empties the disk cache in the app cache directory and drops the stored
 * featured-products load time.
 */
package nl.fentetia;

import app.util.AppUtils2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.app.Application;

import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.io.FileSystem;

import java.io.File;
import java.io.IOException;

import androidx.core.content.ContextCompat;

import app.enumswitch.GuestPreferences;
import cache.AppCache;
import app.font.FontLoader;

public class ApptonizeApplication extends Application {
    public static ApptonizeApplication instance;
    /** The same application, as the screens reach it to ask isNetworkAvailable(); set with instance. */
    public static ApptonizeApplication networkState;
    public static ApptonizeApplication networkMonitor;

    /**
     * Returns true only when an active network exists and is connected or connecting; with no
     * active network getActiveNetworkInfo yields null and the result is false.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // All three fields point at this same object; static callers such as clearDiskCache and
        // FilterActivity read instance, so they work only after this line has run.
        instance = this;
        networkState = this;
        networkMonitor = this;
        GuestPreferences preferences = GuestPreferences.getInstance();
        preferences.context = this;
        AppCache cache = AppCache.getInstance();
        cache.context = this;
        FontLoader fontLoader = FontLoader.getInstance();
        fontLoader.context = this;
        // Notification channels exist only from API 26; creating a channel with the same id on
        // every launch does not add a second one.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(AppUtils2.getStringResource(this, R.string.default_notification_channel_id), AppUtils2.getStringResource(this, R.string.channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            ContextCompat.getSystemService(this, NotificationManager.class).createNotificationChannel(channel);
        }
    }

    /**
     * Requires onCreate to have run, since the cache directory is reached through instance.
     */
    public static void clearDiskCache() {
        try {
            File cacheDir = instance.getApplicationContext().getCacheDir();
            // The OkHttp response cache that ShopUtils gives the API client (OkHttp's Cache keeps
            // version 201105 with two files an entry).
            try (DiskLruCache cache = DiskLruCache.create(FileSystem.SYSTEM, cacheDir, 201105, 2, Long.MAX_VALUE)) {
                // Evict every entry of the disk cache
                cache.evictAll();
            }
        } catch (IOException e) {
            // A failure to open or evict the cache is recorded and printed but not rethrown, so
            // the preference key below is removed either way.
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        GuestPreferences.removeKey("featured_products_loaded_time");
    }
}
