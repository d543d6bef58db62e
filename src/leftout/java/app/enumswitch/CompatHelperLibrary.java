/*
 * The library half of CompatHelper's lambda group, as the decompile had it: OkHttp's response and
 * handshake helpers and system DNS, gRPC's metadata marshaller and thread pool, DataTransport's
 * log encoders, AndroidX's text direction heuristic and typeface request, Gson's sorted-map
 * constructor and Firebase measurement and component pieces, all under made-up names. Nothing in
 * the app reaches them (the interfaces they implement are library ones the served libraries keep
 * to themselves or that are not served), so this file stands in src/leftout, out of the build
 * (README, "Left out of the build"); the class line below still names CompatHelper, as the
 * decompile did. The app half is CompatHelper.java.
 */
package app.enumswitch;

import app.util.ShopUtils;

import app.util2.AppDataStore;

import android.content.Context;

import androidx.appcompat.widget.o4_2;

import com.google.android.gms.internal.measurement.a8_2;
import com.google.android.gms.internal.measurement.b8_2;
import com.google.android.gms.internal.measurement.y7_2;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import tabbar.TabBarLayout6;

import http.AddressClickListener;
import http.AppSettingsCreator;
import http.ProtocolVersion;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import products.ProductBinder;
import products.ProductHolder;
import products.ProductOverview5ViewHolder;

import overview.Callback;
import overview.ProductListener;
import overview.ProductOverview4ViewHolder;
import overview.ValueMarshaller;

import parcel.ItemParcelable;

import nl.fentetia.R;

public final class CompatHelper implements com.google.gson.internal.s_2, ProductHolder, ProductListener, ValueMarshaller, TabBarLayout6, textdirection.DirectionAlgorithm, http.HttpSupport, clock.ClockSource, typeface.TypefaceCallback, executors.ExecutorPool, ProductBinder, ItemParcelable, transformers.ValueTransformer, encoding.EncoderConfigurator {
    /**
     * The class declares only static fields, so none of these instances holds state of its own;
     * callers pick a behavior by which interface method they call, and every instance answers each
     * method the same way.
     */
    public static final CompatHelper noneInstance = new CompatHelper();
    public static final CompatHelper emptyInstance = new CompatHelper();
    public static final CompatHelper dnsInstance = new CompatHelper();
    public static final CompatHelper sseInstance = new CompatHelper();
    /**
     * Sixteen output bytes indexed by a 4-bit value from 0 to 15; percentEncode looks up the high
     * nibble and then the low nibble of each escaped byte here.
     */
    public static final byte[] HEX_DIGITS = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70};
    public static final CompatHelper threadInstance = new CompatHelper();
    public static final CompatHelper timeInstance = new CompatHelper();
    public static final CompatHelper mapInstance = new CompatHelper();


    public CompatHelper(typeface.TypefaceRequest request, typeface.TypefaceProvider provider) {
        cache.IntentHolder requestCache = typeface.TypefaceCache.requestCache;
        new typeface.TypefaceLoaderTask(typeface.TypefaceCache.source);
        new androidx.appcompat.widget.q_2(1);
        AppDataStore.checkParameterNotNullMessage(requestCache, "typefaceRequestCache");
        new callbacks.HandlerCallback(3, this);
    }

    /**
     * A null argument, or one with no body, comes back as the same reference and no builder is
     * made; otherwise a builder seeded from the argument clears the body and builds a new
     * instance.
     */
    public static final AppSettingsCreator withoutBody(AppSettingsCreator appSettingsCreator) {
        if ((appSettingsCreator != null ? appSettingsCreator.body : null) != null) {
            AddressClickListener builder = new AddressClickListener(appSettingsCreator);
            builder.body = null;
            appSettingsCreator = builder.build();
        }
        return appSettingsCreator;
    }

    public static skeleton.FragmentCallback createSkeletonStyle(Context context) {
        Object defaultStyle = skeleton.FragmentCallback.defaultInstance;
        return new skeleton.FragmentCallback(compat.ColorResolver.getColor(context, R.color.skeleton_mask), compat.ColorResolver.getColor(context, R.color.skeleton_shimmer), skeleton.LoadMoreController.defaultMask);
    }

    /**
     * The session is validated before any certificate is read. A null cipher suite or protocol
     * throws IllegalStateException, while the two null-cipher suites or a protocol of NONE throw
     * IOException. The cipher suite is checked first, so a session that fails both checks reports
     * the cipher.
     */
    public static http.SessionHandshake handshake(SSLSession session) throws IOException {
        List peerCertificatesList;
        List localCertificatesList = collections.EmptyListHolder.EMPTY;
        String cipherSuite = session.getCipherSuite();
        if (cipherSuite == null) {
            throw new IllegalStateException("cipherSuite == null".toString());
        }
        if (AppDataStore.areEqual(cipherSuite, "TLS_NULL_WITH_NULL_NULL") || AppDataStore.areEqual(cipherSuite, "SSL_NULL_WITH_NULL_NULL")) {
            throw new IOException("cipherSuite == ".concat(cipherSuite));
        }
        http.CipherSuiteInfo cipherSuiteInfo = http.CipherSuiteInfo.registry.forName(cipherSuite);
        String protocol = session.getProtocol();
        if (protocol == null) {
            throw new IllegalStateException("tlsVersion == null".toString());
        }
        if (AppDataStore.areEqual("NONE", protocol)) {
            throw new IOException("tlsVersion == NONE");
        }
        ProtocolVersion tlsVersion = tls.TlsVersions.forJavaName(protocol);
        // An unverified peer makes getPeerCertificates throw SSLPeerUnverifiedException; that case
        // and a null array both fall back to the shared empty list rather than failing the
        // handshake.
        try {
            Certificate[] peerCertificates = session.getPeerCertificates();
            peerCertificatesList = peerCertificates != null ? httputil.HttpUtils.toImmutableList((Certificate[]) Arrays.copyOf(peerCertificates, peerCertificates.length)) : localCertificatesList;
        } catch (SSLPeerUnverifiedException unused) {
            peerCertificatesList = localCertificatesList;
        }
        // Local certificates are optional; when the session has none, localCertificatesList keeps
        // the empty list it was initialized with, the same list used as the peer fallback.
        Certificate[] localCertificates = session.getLocalCertificates();
        if (localCertificates != null) {
            localCertificatesList = httputil.HttpUtils.toImmutableList((Certificate[]) Arrays.copyOf(localCertificates, localCertificates.length));
        }
        return new http.SessionHandshake(tlsVersion, cipherSuiteInfo, localCertificatesList, new http.CertificateListSupplier(peerCertificatesList, 1));
    }

    /**
     * Compares ignoring case. It returns false for each of the eight listed names and true for
     * every other name, so "keep-alive" gives false and "Content-Type" gives true.
     */
    public static boolean isHopByHopHeader(String str) {
        return (strings.TextMatching.matchesIgnoreCase("Connection", str) || strings.TextMatching.matchesIgnoreCase("Keep-Alive", str) || strings.TextMatching.matchesIgnoreCase("Proxy-Authenticate", str) || strings.TextMatching.matchesIgnoreCase("Proxy-Authorization", str) || strings.TextMatching.matchesIgnoreCase("TE", str) || strings.TextMatching.matchesIgnoreCase("Trailers", str) || strings.TextMatching.matchesIgnoreCase("Transfer-Encoding", str) || strings.TextMatching.matchesIgnoreCase("Upgrade", str)) ? false : true;
    }

    /**
     * Only a cast: the same reference comes back, and a value that is not a RequestBodyFactory
     * throws ClassCastException.
     */
    @Override
    public final Object asEntry(Object value) {
        return (http.RequestBodyFactory) value;
    }

    /**
     * Resolves the host name through the system resolver, and the number of addresses decides the
     * shape of the result. Zero addresses give the shared empty list, one gives a singleton list,
     * and two or more are copied into a new ArrayList.
     */
    public final List lookup(String str) {
        try {
            AppDataStore.checkParameterNotNullMessage(str, "hostname");
            try {
                List addresses;
                InetAddress[] allByName = InetAddress.getAllByName(str);
                AppDataStore.checkParameterNotNull(allByName, "getAllByName(hostname)");
                int length = allByName.length;
                if (length == 0) {
                    addresses = collections.EmptyListHolder.EMPTY;
                } else if (length != 1) {
                    addresses = new ArrayList(new collections.ArrayCollection(allByName, false));
                } else {
                    addresses = ShopUtils.singletonListOf(allByName[0]);
                }
                return addresses;
            } catch (NullPointerException e) {
                Throwable exception = new UnknownHostException("Broken system behaviour for dns lookup of ".concat(str));
                exception.initCause(e);
                throw exception;
            }
        } catch (Throwable thrown) {
            // Every throwable leaves through sneakyThrow, including the checked
            // UnknownHostException, so lookup needs no throws clause and callers still receive the
            // original exception object.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void configure(encoding.EncoderRegistry registry) {
        // Registers six encoders for two classes each, twelve registrations in all. The registry
        // must be a JsonEncoderBuilder, or the cast throws ClassCastException before anything is
        // registered.
        logencoders.BatchEncoder batchEncoder = logencoders.BatchEncoder.INSTANCE;
        jsonencoding.JsonEncoderBuilder builder = (jsonencoding.JsonEncoderBuilder) registry;
        builder.register(logencoders.Batch.class, batchEncoder);
        builder.register(logencoders.BatchValue.class, batchEncoder);
        logencoders.RequestEncoder requestEncoder = logencoders.RequestEncoder.INSTANCE;
        builder.register(logencoders.Request.class, requestEncoder);
        builder.register(logencoders.RequestValue.class, requestEncoder);
        logencoders.ClientEncoder clientEncoder = logencoders.ClientEncoder.INSTANCE;
        builder.register(logencoders.Client.class, clientEncoder);
        builder.register(logencoders.ClientValue.class, clientEncoder);
        logencoders.DeviceEncoder deviceEncoder = logencoders.DeviceEncoder.INSTANCE;
        builder.register(logencoders.Device.class, deviceEncoder);
        builder.register(logencoders.DeviceValue.class, deviceEncoder);
        logencoders.EventEncoder eventEncoder = logencoders.EventEncoder.INSTANCE;
        builder.register(logencoders.Event.class, eventEncoder);
        builder.register(logencoders.EventValue.class, eventEncoder);
        logencoders.NetworkEncoder networkEncoder = logencoders.NetworkEncoder.INSTANCE;
        builder.register(logencoders.Network.class, networkEncoder);
        builder.register(logencoders.NetworkValue.class, networkEncoder);
    }

    @Override
    public final int getTextDirection(CharSequence charSequence, int count) {
        // Returns 0, 1 or 2 after scanning at most the first count characters. A count of 0
        // returns 2, and a count past the sequence length makes charAt throw.
        int end = count + 0;
        int result = 2;
        // Scans until the first character with a strong direction decides the result
        for (int index = 0; index < end && result == 2; index++) {
            byte directionality = Character.getDirectionality(charSequence.charAt(index));
            textdirection.DirectionHeuristic heuristic = textdirection.TextDirections.defaultHeuristic;
            // The values follow Character's directionality constants. Left-to-right (0) and the
            // left-to-right embedding and override (14, 15) reach result = 1. Right-to-left,
            // Arabic (1, 2) and the right-to-left embedding and override (16, 17) set 0.
            // Everything else sets 2 and scanning goes on. For "12ab" the digits give 2, and 'a'
            // gives 1, which ends the loop.
            if (directionality != 0) {
                if (directionality == 1 || directionality == 2) {
                    result = 0;
                    continue;
                }
                switch (directionality) {
                    case 14:
                    case 15:
                        break;
                    case 16:
                    case 17:
                        result = 0;
                        continue;
                    default:
                        result = 2;
                        continue;
                }
            }
            result = 1;
        }
        return result;
    }

    @Override
    public final byte[] percentEncode(Serializable serializable) {
        // When no byte needs escaping, the original array is returned, not a copy. The first byte
        // that needs escaping triggers a single rewrite of everything from that point on.
        byte[] bytes = ((String) serializable).getBytes(charsets.CharsetConstants.textCharset);
        int i = 0;
        while (true) {
            if (i >= bytes.length) {
                break;
            }
            byte b = bytes[i];
            boolean escape = true;
            // Bytes are signed, so any byte of 128 or more is negative and fails b >= 32. Such
            // bytes are escaped along with control bytes, 126, 127 and 37.
            if (b >= 32 && b < 126 && b != 37) {
                escape = false;
            }
            if (escape) {
                // Escapes '%' and bytes outside printable ASCII as %XX
                byte[] encoded = new byte[(bytes.length - i) * 3 + i];
                if (i != 0) {
                    System.arraycopy(bytes, 0, encoded, 0, i);
                }
                int length = i;
                while (i < bytes.length) {
                    byte b2 = bytes[i];
                    if (b2 < 32 || b2 >= 126 || b2 == 37) {
                        encoded[length] = 37;
                        byte[] hexDigits = HEX_DIGITS;
                        // The shift keeps the sign bits, so the mask is needed. For byte 0xC3,
                        // stored as -61, (-61 >> 4) & 15 is 12 and -61 & 15 is 3, which picks
                        // entries 12 and 3.
                        encoded[length + 1] = hexDigits[(b2 >> 4) & 15];
                        encoded[length + 2] = hexDigits[b2 & 15];
                        length += 3;
                    } else {
                        encoded[length] = b2;
                        length++;
                    }
                    i++;
                }
                bytes = Arrays.copyOf(encoded, length);
                break;
            } else {
                i++;
            }
        }
        return bytes;
    }

    @Override
    public final int pendingTasks(Object obj) {
        // Anything other than a ProductOverview5ViewHolder throws ClassCastException here; the
        // count comes straight from getCount.
        return ((ProductOverview5ViewHolder) obj).getCount();
    }

    /**
     * Requires an ExecutorService, such as a pool from newThreadPool; shutdown lets submitted
     * tasks finish but accepts no new ones.
     */
    @Override
    public final void shutdownExecutor(Object obj) {
        ((ExecutorService) ((Executor) obj)).shutdown();
    }

    @Override
    public final Object get() {
        // Each call reads the value afresh and returns it as a Long; a null from the read would
        // throw NullPointerException when unboxed.
        List list = tabbar.TabBarDefaults.entries;
        ((a8_2) ((b8_2) y7_2.t.get())).getClass();
        return Long.valueOf(((Long) a8_2.t.a()).longValue());
    }

    @Override
    public final boolean isReady(Object obj) {
        return ((ProductOverview5ViewHolder) obj).isActive();
    }

    @Override
    public final Object newThreadPool() {
        // A cached pool creates threads on demand and reuses idle ones, with no thread limit. Each
        // call makes a separate pool, which the caller must shut down, for example through
        // shutdownExecutor.
        return Executors.newCachedThreadPool(ProductOverview4ViewHolder.threadFactory("grpc-okhttp-%d"));
    }

    @Override
    public final Object newSortedMap() {
        // With natural ordering, the keys must be mutually Comparable, and a null key throws on
        // insertion.
        return new TreeMap<>();
    }

    @Override
    public final Object percentDecode(byte[] bytes) {
        // Returns a String despite the Object type. The first loop only looks for a byte that
        // needs decoding: one outside 32 to 125, or a 37 with at least two bytes after it. If
        // there is none, each byte becomes the char with the same low byte, through the
        // String(byte[], int) constructor.
        int i = 0;
        while (i < bytes.length) {
            byte b = bytes[i];
            if (b >= 32 && b < 126 && (b != 37 || i + 2 >= bytes.length)) {
                i++;
                continue;
            }
            // The output is never longer than the input, so a buffer of the input's length is
            // enough. A 37 followed by two base-16 digits becomes one byte, so the three bytes of
            // "%41" become the single byte 65. A pair that fails to parse is copied through
            // unchanged, 37 included.
            ByteBuffer buffer = ByteBuffer.allocate(bytes.length);
            int i2 = 0;
            while (i2 < bytes.length) {
                if (bytes[i2] == 37 && i2 + 2 < bytes.length) {
                    try {
                        buffer.put((byte) Integer.parseInt(new String(bytes, i2 + 1, 2, charsets.CharsetConstants.digitCharset), 16));
                        i2 += 3;
                        continue;
                    } catch (NumberFormatException unused) {
                    }
                }
                buffer.put(bytes[i2]);
                i2++;
            }
            return new String(buffer.array(), 0, buffer.position(), charsets.CharsetConstants.textCharset);
        }
        return new String(bytes, 0);
    }

    @Override
    public final int writeTo(Callback callback, int i, Object obj, int i2) throws IOException {
        // Hands the stream and i to the callback and always reports 0; i2 is not read.
        callback.write((OutputStream) obj, i);
        return 0;
    }

    @Override
    public final Object getComponent(o4_2 container) {
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the compiler asks for no throws
        // clause. The RuntimeException return type is never produced; it lets callers write throw
        // sneakyThrow(...) so that the compiler sees the path end.
        throw (T) thrown;
    }
}
