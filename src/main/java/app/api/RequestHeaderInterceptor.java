/*
 * Adjusts each outgoing request according to the mode fixed at construction. Mode 0 reads the body
 * and hashes it together with the method, URL and shop id. It sends that hash, the stored customer
 * id and the device language as headers. Every other mode only replaces Cache-Control with
 * no-cache. The shop id comes from ShopConfig.getShopId, which rereads the stored shop choice on
 * each call, so a changed shop is used from the next request on.
 */
package app.api;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import app.enumswitch.GuestPreferences;

import okio.Buffer;

public final class RequestHeaderInterceptor implements Interceptor {
    public final int mode;

    public RequestHeaderInterceptor(final int mode) {
        this.mode = mode;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {

        final Request request = chain.request();

        // Although default is listed first, it matches only modes other than 0; mode 0 goes to the
        // hashing case below.
        switch (this.mode) {
            default: {
                final Request.Builder requestBuilder = request.newBuilder();
                final String cacheControl = new CacheControl.Builder().noCache().build().toString();
                if (cacheControl.length() == 0) {
                    requestBuilder.removeHeader("Cache-Control");
                } else {
                    requestBuilder.header("Cache-Control", cacheControl);
                }
                return chain.proceed(requestBuilder.build());
            }
            case 0: {
                // Stays null when there is no body or when writing it fails, and then the hash
                // covers an empty body part.
                String bodyString = null;
                final RequestBody body = request.body();
                if (body != null) {
                    try {
                        final Buffer buffer = new Buffer();
                        // Copies the body into a local buffer so it can be read as UTF-8 text; the
                        // request still carries the same body object.
                        body.writeTo(buffer);
                        bodyString = buffer.readUtf8();
                    }
                    catch (IOException throwable) {
                        FirebaseCrashlytics.getInstance().recordException(throwable);
                        throwable.printStackTrace();
                    }
                }
                final StringBuilder concatString = new StringBuilder();
                final StringBuilder queryHash = new StringBuilder();
                // The parts are joined with no separator, so the server must concatenate the same
                // values in the same order to match the hash.
                concatString.append(request.method()).append(request.url()).append(ShopConfig.getShopId()).append((bodyString != null) ? bodyString : "");
                // Hex SHA-256 of method, URL, shop id and body, sent as the API hash header
                try {
                    final MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                    messageDigest.reset();
                    for (final byte hashElement : messageDigest.digest(concatString.toString().getBytes(StandardCharsets.UTF_8))) {
                        // (b & 0xff) + 256 lies in 256..511, so its hex form always has three
                        // digits, and dropping the first leaves a zero-padded pair: byte 0x0a
                        // gives 266, "10a", then "0a". The 32 digest bytes give 64 characters.
                        queryHash.append(Integer.toString((hashElement & 0xff) + 256, 16).substring(1));
                    }
                }
                catch (NoSuchAlgorithmException throwable2) {
                    // If SHA-256 is unavailable, queryHash stays empty and the hash header is sent
                    // with an empty value.
                    FirebaseCrashlytics.getInstance().recordException(throwable2);
                    throwable2.printStackTrace();
                }
                final Request.Builder requestBuilder = request.newBuilder();
                final String customerId = GuestPreferences.readString("customer_id", null);
                // The customer header is added only when a customer id is stored, so guest
                // requests go without it.
                if (customerId != null) {
                    requestBuilder.header("Apptonize-customerid", customerId);
                }
                // The device language, English when no default locale is set (as DialogUtils.defaultLocale,
                // which waits for the dialog screens to compile)
                requestBuilder.header("Apptonize-language", (Locale.getDefault() != null ? Locale.getDefault() : Locale.ENGLISH).getLanguage());
                requestBuilder.header("Apptonize-api-hash", queryHash.toString());
                // Rebuilds with the original method and body, so only the headers differ from the
                // incoming request.
                requestBuilder.method(request.method(), request.body());
                return chain.proceed(requestBuilder.build());
            }
        }
    }
}
