package app.api;

import app.builders.BufferBuilder;
import app.http.CacheControl;
import app.http.Interceptor;
import app.http.Response;
import app.http.ResponseBuilder;
import app.http.chain.Chain;
import app.helper.ActivityUiHelper;

import com.google.gson.internal.h_2;

import java.util.concurrent.TimeUnit;

public final class MaxAgeInterceptor implements Interceptor {
    public final int maxAgeMinutes;

    public MaxAgeInterceptor(final int maxAgeMinutes) {
        this.maxAgeMinutes = maxAgeMinutes;
    }

    @Override
    public Response intercept(final Chain chain) {

        final Response response = chain.proceed(chain.request);
        final TimeUnit unit = TimeUnit.MINUTES;
        final int maxAge = this.maxAgeMinutes;
        // The check runs after the request has already been made, so a negative value throws and
        // discards the response.
        if (maxAge < 0) {
            throw new IllegalArgumentException(ActivityUiHelper.concat("maxAge < 0: ", maxAge));
        }
        final long maxAgeSeconds = unit.toSeconds(maxAge);
        // For example, 10 minutes gives 600 seconds. Larger values are capped at
        // Integer.MAX_VALUE.
        final int maxAgeSecondsClamped = maxAgeSeconds > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) maxAgeSeconds;
        final CacheControl cacheControl = new CacheControl(false, false, maxAgeSecondsClamped, -1, false, false, false, -1, -1, false, false, false, null);
        ResponseBuilder responseBuilder = new ResponseBuilder(response);
        responseBuilder.headers.removeAll("Pragma");

        String headerValue = cacheControl.toString();
        BufferBuilder headersBuilder = responseBuilder.headers;

        h_2.c("Cache-Control");
        h_2.d(headerValue, "Cache-Control");
        // The old header is removed first so only one Cache-Control remains.
        headersBuilder.removeAll("Cache-Control");
        headersBuilder.addLenient("Cache-Control", headerValue);

        return responseBuilder.build();
    }
}
