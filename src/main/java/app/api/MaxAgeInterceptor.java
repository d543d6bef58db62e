package app.api;

import app.helper.ActivityUiHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Response;

public final class MaxAgeInterceptor implements Interceptor {
    public final int maxAgeMinutes;

    public MaxAgeInterceptor(final int maxAgeMinutes) {
        this.maxAgeMinutes = maxAgeMinutes;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {

        final Response response = chain.proceed(chain.request());
        final TimeUnit unit = TimeUnit.MINUTES;
        final int maxAge = this.maxAgeMinutes;
        // This check runs after the network call, so a negative value throws only once a response
        // has arrived.
        if (maxAge < 0) {
            throw new IllegalArgumentException(ActivityUiHelper.concat("maxAge < 0: ", maxAge));
        }
        final long maxAgeSeconds = unit.toSeconds(maxAge);
        // Above 35791394 minutes the seconds exceed Integer.MAX_VALUE and are capped; 5 minutes
        // gives 300, sent as max-age=300.
        final int maxAgeSecondsClamped = maxAgeSeconds > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) maxAgeSeconds;
        final CacheControl cacheControl = new CacheControl.Builder().maxAge(maxAgeSecondsClamped, TimeUnit.SECONDS).build();
        Response.Builder responseBuilder = response.newBuilder();
        responseBuilder.removeHeader("Pragma");

        String headerValue = cacheControl.toString();

        // header() replaces any old value, so only one Cache-Control remains.
        responseBuilder.header("Cache-Control", headerValue);

        return responseBuilder.build();
    }
}
