/*
 * Groups static helpers that share no instance state: bounds checks for arrays and lists,
 * SDK-level switches for locales and theme rebasing, a Status-to-exception mapper, string
 * interleaving, and a large builder that creates a com.bumptech.glide.j_2. The builder fills that
 * object with components linking model types such as Uri, File, String, Integer and byte[] to data
 * and result types such as InputStream, ByteBuffer, Bitmap and Drawable. It takes its pools,
 * context and options from the passed c_2. It picks some components by SDK level, by a class key
 * in the options and by whether the build fingerprint is Robolectric. getInstance and build share
 * the lazily created static ComponentFactory.
 */
package app.glide.support;

import app.util.AddressClickListener;
import app.util.UriStreamFactory;
import app.util.ViewInflater;

import app.tasks.BitmapBytesTranscoder;
import app.tasks.MenuItemCreator;

import app.util2.AppDataStore;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.lifecycle.t0_2;

import app.core.EmptyExtras;
import app.core.ExtrasBundle;

import app.loader.IdentityLoaderFactory;
import app.loader.PageLayout;

import app.locale.ConfigurationLocales;
import app.compat.LocaleListWrapper;
import app.locale.PlatformLocaleList;

import app.res.ThemeRebaseState;
import app.res.ThemeRebaser;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

import app.bitmap.CartPageCreator;
import app.bitmap.ContentBlock;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;

import app.misc.FileBufferFactory;

public abstract class CompatUtils {

    /**
     * Created lazily by getInstance while holding the class lock, then reused by every later call;
     * build reaches it only through getInstance.
     */
    public static ComponentFactory instance;

    /**
     * Checks only the first n slots, so nulls past n pass unnoticed, and n <= 0 checks nothing. An
     * n above arr.length throws ArrayIndexOutOfBoundsException once the loop runs past the end,
     * unless a null is found first. Example: n=2 on {a, null, null} fails at index 1.
     */
    public static void checkNotNullElements(int n, Object[] arr) {
        for (int i = 0; i < n; i++) {
            if (arr[i] == null) {
                throw new NullPointerException(app.text.TextUtil.join("at index ", i));
            }
        }
    }

    /**
     * Valid indexes run from 0 to size-1: on a 3-element list, 2 passes while 3 and -1 throw
     * IndexOutOfBoundsException.
     */
    public static final void checkElementIndex(List list, int i) {
        int size = list.size();
        if (i < 0 || i >= size) {
            throw new IndexOutOfBoundsException("Index " + i + " is out of bounds. The list has " + size + " elements.");
        }
    }

    /**
     * The checks run in a fixed order, so the exception type depends on which one fails first.
     * With size 5, (2,2) and (0,5) pass because equal bounds and toIndex equal to size are
     * allowed. (3,1) and even (-1,-3) throw IllegalArgumentException, (-1,2) fails on fromIndex,
     * and (1,6) fails on toIndex.
     */
    public static final void checkRangeBounds(int i, int i2, List list) {
        int size = list.size();
        if (i > i2) {
            throw new IllegalArgumentException("Indices are out of order. fromIndex (" + i + ") is greater than toIndex (" + i2 + ").");
        }
        if (i < 0) {
            throw new IndexOutOfBoundsException(ViewInflater.concat("fromIndex (", i, ") is less than 0."));
        }
        if (i2 > size) {
            throw new IndexOutOfBoundsException("toIndex (" + i2 + ") is more than than the list size (" + size + ")");
        }
    }

    /**
     * Takes the BitmapStore and ArrayStore from glideInstance, and the context and FeatureFlags
     * from its h_2. It creates a fresh j_2 and registers every component on it in the order
     * written. Only after that does it notify the optional listener and return the object.
     */
    public static com.bumptech.glide.j_2 buildRegistry(com.bumptech.glide.c_2 glideInstance, List list, AddressClickListener addressClickListener) {
        app.pool.BitmapStore bitmapPool = glideInstance.s;
        com.bumptech.glide.h_2 loadFactory = glideInstance.u;
        Context context = loadFactory.getApplicationContext();
        app.options.FeatureFlags defaultOptions = loadFactory.h;
        com.bumptech.glide.j_2 glide = new com.bumptech.glide.j_2();
        app.bitmap.DefaultHeaderParser defaultParser = new app.bitmap.DefaultHeaderParser();
        app.core.HeaderParserList headers = glide.g;
        // The default parser is added while holding the parser list's own lock.
        synchronized (headers) {
            headers.parsers.add(defaultParser);
        }
        int sdk = Build.VERSION.SDK_INT;
        // On API 27 and up a second parser is added through k, before f() is first read for the
        // GIF, downsampler and animated components.
        if (sdk >= 27) {
            glide.k(new app.bitmap.ExifHeaderParser());
        }
        Resources resources = context.getResources();
        List imageHeaderParsers = glide.f();
        app.pool.ArrayStore byteArrayPool = glideInstance.v;
        app.gif.GifBufferDecoder gifParser = new app.gif.GifBufferDecoder(context, imageHeaderParsers, bitmapPool, byteArrayPool);
        ContentBlock parcelFileDescriptorVideoDecoder = new ContentBlock(bitmapPool, new UriStreamFactory(18));
        // This one downsampler instance backs both the non-platform Bitmap choices below and the
        // ParcelFileDescriptor entry registered later.
        app.bitmap.BitmapDownsampler downsampler = new app.bitmap.BitmapDownsampler(glide.f(), resources.getDisplayMetrics(), bitmapPool, byteArrayPool);
        app.load.DataDecoder bitmapDecoder;
        app.load.DataDecoder compatDownsampler;
        // The two Bitmap components switch together. API 28+ with an e_2 class key in the option
        // flags uses PlatformBitmapDecoder (0 for ByteBuffer, 1 for InputStream). Any other case
        // wraps the shared downsampler, so API 27 takes the else branch whatever the flags hold.
        if (sdk >= 28 && defaultOptions.flags.containsKey(com.bumptech.glide.e_2.class)) {
            compatDownsampler = new app.bitmap.PlatformBitmapDecoder(1);
            bitmapDecoder = new app.bitmap.PlatformBitmapDecoder(0);
        } else {
            bitmapDecoder = new app.bitmap.DownsamplerDecoder(downsampler, 0);
            compatDownsampler = new app.bitmap.BitmapDecoderAdapter(downsampler, 2, byteArrayPool);
        }
        // Animated Drawable entries for InputStream and ByteBuffer are added only on API 28+, each
        // with its own IntentHolder around the parser list and array pool.
        if (sdk >= 28) {
            glide.d(new app.drawable.AnimatedDecoder(new app.common.IntentHolder(imageHeaderParsers, 14, byteArrayPool), 1), InputStream.class, Drawable.class, "Animation");
            glide.d(new app.drawable.AnimatedDecoder(new app.common.IntentHolder(imageHeaderParsers, 14, byteArrayPool), 0), ByteBuffer.class, Drawable.class, "Animation");
        }
        app.drawable.ResourceDrawableDecoder resourceLoader = new app.drawable.ResourceDrawableDecoder(context);
        app.bitmap.BitmapFileEncoder encoder = new app.bitmap.BitmapFileEncoder(byteArrayPool);
        BitmapBytesTranscoder decoder = new BitmapBytesTranscoder(2);
        app.transcode.ByteConverter gifBytesTranscoder = new app.transcode.ByteConverter(18);
        ContentResolver contentResolver = context.getContentResolver();
        glide.b(ByteBuffer.class, new ModelHelper(16));
        glide.b(InputStream.class, new app.models.StreamLoaderFactory(18, byteArrayPool));
        glide.d(bitmapDecoder, ByteBuffer.class, Bitmap.class, "Bitmap");
        glide.d(compatDownsampler, InputStream.class, Bitmap.class, "Bitmap");
        // Build.FINGERPRINT equals "robolectric" under Robolectric tests. There the
        // downsampler-based ParcelFileDescriptor entry is left out, while the ContentBlock entry
        // for the same pair is still added.
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            glide.d(new app.bitmap.DownsamplerDecoder(downsampler, 1), ParcelFileDescriptor.class, Bitmap.class, "Bitmap");
        }
        glide.d(new ContentBlock(bitmapPool, new app.transcode.ByteConverter()), AssetFileDescriptor.class, Bitmap.class, "Bitmap");
        glide.d(parcelFileDescriptorVideoDecoder, ParcelFileDescriptor.class, Bitmap.class, "Bitmap");
        glide.a(Bitmap.class, Bitmap.class, IdentityLoaderFactory.instance);
        glide.d(new CartPageCreator(0), Bitmap.class, Bitmap.class, "Bitmap");
        glide.c(Bitmap.class, encoder);
        // Each BitmapDrawable entry wraps the Bitmap component already chosen for the same source
        // type, so the API 28 choice above carries over to drawables.
        glide.d(new app.bitmap.BitmapDecoderAdapter(resources, bitmapDecoder), ByteBuffer.class, BitmapDrawable.class, "BitmapDrawable");
        glide.d(new app.bitmap.BitmapDecoderAdapter(resources, compatDownsampler), InputStream.class, BitmapDrawable.class, "BitmapDrawable");
        glide.d(new app.bitmap.BitmapDecoderAdapter(resources, parcelFileDescriptorVideoDecoder), ParcelFileDescriptor.class, BitmapDrawable.class, "BitmapDrawable");
        glide.c(BitmapDrawable.class, new app.common.IntentHolder(bitmapPool, 13, encoder));
        glide.d(new app.gif.GifStreamDecoder(imageHeaderParsers, gifParser, byteArrayPool), InputStream.class, app.gif.GifImage.class, "Animation");
        glide.d(gifParser, ByteBuffer.class, app.gif.GifImage.class, "Animation");
        glide.c(app.gif.GifImage.class, new app.encode.ByteBufferConverter(18));
        glide.a(app.gifdecoder.GifDecoderHandle.class, app.gifdecoder.GifDecoderHandle.class, IdentityLoaderFactory.instance);
        glide.d(new app.bitmap.GifFrameDecoder(bitmapPool), app.gifdecoder.GifDecoderHandle.class, Bitmap.class, "Bitmap");
        // Uri resources get both a Drawable entry and a Bitmap entry built on the same
        // ResourceDrawableDecoder.
        glide.d(resourceLoader, Uri.class, Drawable.class, "legacy_append");
        glide.d(new app.bitmap.BitmapDecoderAdapter(resourceLoader, 1, bitmapPool), Uri.class, Bitmap.class, "legacy_append");
        glide.i(new com.bumptech.glide.load.data.h_2(2));
        glide.a(File.class, ByteBuffer.class, new FileBufferFactory(16));
        glide.a(File.class, InputStream.class, new app.loader.FileLoaderFactory(1));
        glide.d(new CartPageCreator(2), File.class, File.class, "legacy_append");
        glide.a(File.class, ParcelFileDescriptor.class, new app.loader.FileLoaderFactory(0));
        glide.a(File.class, File.class, IdentityLoaderFactory.instance);
        glide.i(new com.bumptech.glide.load.data.m_2(byteArrayPool));
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            glide.i(new com.bumptech.glide.load.data.h_2(1));
        }
        androidx.emoji2.text.q_2 streamFactory = new androidx.emoji2.text.q_2(context, 1, 0);
        app.factory.ContextResourceFactory descriptorFactory = new app.factory.ContextResourceFactory(context, 1);
        app.loader.ContextLoaderFactory drawableFactory = new app.loader.ContextLoaderFactory(context, 0);
        // Each Integer factory is registered for both the primitive int class (Integer.TYPE) and
        // the boxed Integer class, so both model classes are covered.
        glide.a(Integer.TYPE, InputStream.class, streamFactory);
        glide.a(Integer.class, InputStream.class, streamFactory);
        glide.a(Integer.TYPE, AssetFileDescriptor.class, descriptorFactory);
        glide.a(Integer.class, AssetFileDescriptor.class, descriptorFactory);
        glide.a(Integer.TYPE, Drawable.class, drawableFactory);
        glide.a(Integer.class, Drawable.class, drawableFactory);
        glide.a(Uri.class, InputStream.class, new androidx.emoji2.text.q_2(context, 2, 0));
        glide.a(Uri.class, AssetFileDescriptor.class, new app.loader.ContextLoaderFactory(context, 1));
        androidx.appcompat.widget.q_2 uriFactory = new androidx.appcompat.widget.q_2(12, resources);
        MenuItemCreator descriptorResourceUriFactory = new MenuItemCreator(10, resources);
        PageLayout inputStreamResourceUriFactory = new PageLayout(resources, 0);
        glide.a(Integer.class, Uri.class, uriFactory);
        glide.a(Integer.TYPE, Uri.class, uriFactory);
        glide.a(Integer.class, AssetFileDescriptor.class, descriptorResourceUriFactory);
        glide.a(Integer.TYPE, AssetFileDescriptor.class, descriptorResourceUriFactory);
        glide.a(Integer.class, InputStream.class, inputStreamResourceUriFactory);
        glide.a(Integer.TYPE, InputStream.class, inputStreamResourceUriFactory);
        glide.a(String.class, InputStream.class, new app.models.StreamLoaderFactory(16));
        glide.a(Uri.class, InputStream.class, new app.models.StreamLoaderFactory(16));
        glide.a(String.class, InputStream.class, new FileBufferFactory(17));
        glide.a(String.class, ParcelFileDescriptor.class, new ModelHelper(17));
        glide.a(String.class, AssetFileDescriptor.class, new app.transcode.ByteConverter(16));
        glide.a(Uri.class, InputStream.class, new app.models.StreamLoaderFactory(15, context.getAssets()));
        glide.a(Uri.class, AssetFileDescriptor.class, new MenuItemCreator(8, context.getAssets()));
        glide.a(Uri.class, InputStream.class, new app.factory.ContextResourceFactory(context, 2));
        glide.a(Uri.class, InputStream.class, new app.loader.ContextLoaderFactory(context, 2));
        // MediaStore entries for InputStream and ParcelFileDescriptor are added only on API 29 and
        // up.
        if (sdk >= 29) {
            glide.a(Uri.class, InputStream.class, new app.media.MediaStoreLoaderFactory(context, 1));
            glide.a(Uri.class, ParcelFileDescriptor.class, new app.media.MediaStoreLoaderFactory(context, 0));
        }
        glide.a(Uri.class, InputStream.class, new MenuItemCreator(11, contentResolver));
        glide.a(Uri.class, ParcelFileDescriptor.class, new app.content.ContentLoaderFactory(14, contentResolver));
        glide.a(Uri.class, AssetFileDescriptor.class, new androidx.appcompat.widget.q_2(13, contentResolver));
        glide.a(Uri.class, InputStream.class, new UriStreamFactory(17));
        glide.a(URL.class, InputStream.class, new app.url.UrlLoaderFactory(17));
        glide.a(Uri.class, File.class, new app.models.StreamLoaderFactory(17, context));
        glide.a(app.loader.UrlModel.class, InputStream.class, new app.models.StreamLoaderFactory(19));
        glide.a(byte[].class, ByteBuffer.class, new app.encode.ByteBufferConverter(15));
        glide.a(byte[].class, InputStream.class, new app.transcode.ByteConverter(15));
        glide.a(Uri.class, Uri.class, IdentityLoaderFactory.instance);
        glide.a(Drawable.class, Drawable.class, IdentityLoaderFactory.instance);
        glide.d(new CartPageCreator(1), Drawable.class, Drawable.class, "legacy_append");
        // The j calls pair a source type with a target type. The Drawable-to-byte[] entry goes
        // through AppCache, built from the same BitmapBytesTranscoder and ByteConverter instances
        // used for the Bitmap and GifImage entries.
        glide.j(Bitmap.class, BitmapDrawable.class, new PageLayout(resources, 1));
        glide.j(Bitmap.class, byte[].class, decoder);
        app.caching.AppCache assetFdResourceCompat = new app.caching.AppCache(bitmapPool, decoder, gifBytesTranscoder, 14, 0);
        glide.j(Drawable.class, byte[].class, assetFdResourceCompat);
        glide.j(app.gif.GifImage.class, byte[].class, gifBytesTranscoder);
        // API 23+ adds ByteBuffer video frames through ContentBlock with ModelHelper(18). That
        // helper's setDataSource and setRetrieverSource wrap the buffer in ByteBufferSource.
        if (sdk >= 23) {
            ContentBlock byteBufferVideoDecoder = new ContentBlock(bitmapPool, new ModelHelper(18));
            glide.d(byteBufferVideoDecoder, ByteBuffer.class, Bitmap.class, "legacy_append");
            glide.d(new app.bitmap.BitmapDecoderAdapter(resources, byteBufferVideoDecoder), ByteBuffer.class, BitmapDrawable.class, "legacy_append");
        }
        // Only an empty list gets past this point. With any element, the first one is passed to
        // ViewInflater.discard and then throw null raises a NullPointerException, so the listener
        // is never reached.
        Iterator it = list.iterator();
        if (it.hasNext()) {
            ViewInflater.discard(it.next());
            throw null;
        }
        // The listener is optional and is called once, after every registration above and just
        // before the new object is returned.
        if (addressClickListener != null) {
            addressClickListener.onRegistryBuilt();
        }
        return glide;
    }

    /**
     * owner is checked for null first. If it is an i_2, the result of its l() is returned; any
     * other owner gets the shared EmptyExtras.instance.
     */
    public static final ExtrasBundle getViewModelStore(t0_2 owner) {
        AppDataStore.checkParameterNotNull(owner, "owner");
        if (owner instanceof androidx.lifecycle.i_2) {
            return ((androidx.lifecycle.i_2) owner).l();
        }
        return EmptyExtras.instance;
    }

    /**
     * A non-null u on the status selects the resolvable subtype; both exceptions are built from
     * the same status.
     */
    public static ApiException toApiException(Status status) {
        return status.u != null ? new ResolvableApiException(status) : new ApiException(status);
    }

    /**
     * API 24 and up wraps the full platform LocaleList read through ConfigurationLocales. Older
     * releases build the result from the single Configuration.locale field instead.
     */
    public static LocaleListWrapper getLocaleListCompat(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList locales = ConfigurationLocales.getLocales(configuration);
            return new LocaleListWrapper(new PlatformLocaleList(locales));
        }
        return LocaleListWrapper.create(configuration.locale);
    }

    /**
     * API 26 is Android 8.0 (Oreo).
     */
    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= 26;
    }

    // Alternates the characters of both strings; the first may be at most one character longer.
    public static String interleave(String str, String str2) {
        // The length difference must be 0 or 1. ("abc","de") gives "adbec", ("ab","cd") gives
        // "acbd", and ("a","bc") throws because str is the shorter one.
        int l = str.length() - str2.length();
        if (l < 0 || l > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        int l2 = str.length() + str2.length();
        // The capacity equals the exact output length, so the builder never grows.
        StringBuilder sb = new StringBuilder(l2);
        for (int i = 0; i < str.length(); i++) {
            sb.append(str.charAt(i));
            if (str2.length() > i) {
                sb.append(str2.charAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * API 29+ calls ThemeRebaser directly. API 23 to 28 reaches the hidden Theme.rebase() through
     * reflection, and below 23 nothing happens.
     */
    public static void rebaseTheme(Resources.Theme theme) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 29) {
            ThemeRebaser.rebase(theme);
        } else if (sdk >= 23) {
            // The lock guards the one-time lookup and the cached Method that all callers share.
            synchronized (ThemeRebaseState.lock) {
                if (!ThemeRebaseState.fetched) {
                    try {
                        Method declaredMethod = Resources.Theme.class.getDeclaredMethod("rebase");
                        ThemeRebaseState.rebaseMethod = declaredMethod;
                        declaredMethod.setAccessible(true);
                    } catch (NoSuchMethodException e) {
                        Log.i("ResourcesCompat", "Failed to retrieve rebase() method", e);
                    }
                    // fetched is set even when the lookup fails, so a missing method is searched
                    // for only once and later calls simply skip it.
                    ThemeRebaseState.fetched = true;
                }
                Method method = ThemeRebaseState.rebaseMethod;
                if (method != null) {
                    try {
                        method.invoke(theme);
                    } catch (IllegalAccessException e) {
                        Log.i("ResourcesCompat", "Failed to invoke rebase() method via reflection", e);
                        // Clearing the cached Method after a failed call stops all later
                        // reflection attempts, and fetched stays true, so the lookup is not
                        // repeated.
                        ThemeRebaseState.rebaseMethod = null;
                    } catch (InvocationTargetException e2) {
                        Log.i("ResourcesCompat", "Failed to invoke rebase() method via reflection", e2);
                        ThemeRebaseState.rebaseMethod = null;
                    }
                }
            }
        }
    }

    /**
     * Because the method is synchronized on the class, the first call creates ComponentFactory(0)
     * once and every caller shares it. The result of obtain is cast, so an object of another type
     * throws ClassCastException.
     */
    public static synchronized ComponentInstance getInstance(HeaderStylesCreator headerStylesCreator) {
        if (instance == null) {
            instance = new ComponentFactory(0);
        }
        return (ComponentInstance) instance.obtain(headerStylesCreator);
    }

    public static synchronized ComponentInstance build() {
        // setFlags is always 3 (1 | 2), so build returns getInstance with a "common"
        // HeaderStylesCreator. The message below lists each flag bit that is clear.
        byte setFlags = (byte) ((byte) 1 | 2);
        if (setFlags == 3) {
            return getInstance(new HeaderStylesCreator("common", true, 1));
        }
        StringBuilder sb = new StringBuilder();
        if ((setFlags & 1) == 0) {
            sb.append(" enableFirelog");
        }
        if ((setFlags & 2) == 0) {
            sb.append(" firelogEventType");
        }
        throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
    }
}
