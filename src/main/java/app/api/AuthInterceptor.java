/*
 * Sets the fixed token as the Authorization header on every outgoing request, replacing any
 * earlier value, and sends the rebuilt request on down the chain.
 */
package app.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {

    public final String token;

    public AuthInterceptor(String token) {
        this.token = token;

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        Request.Builder builder = original.newBuilder();
        builder.header("Authorization", token);
        // Keeps the original method and body, so only the header changes.
        builder.method(original.method(), original.body());

        return chain.proceed(builder.build());
    }
}
