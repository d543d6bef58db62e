package app.api;

import androidx.appcompat.widget.y_2;

import app.http.Interceptor;
import app.http.RequestBuilder;
import app.http.RequestBodyFactory;
import app.http.Response;
import app.http.chain.Chain;

public final class AuthInterceptor implements Interceptor {

    public final String token;

    public AuthInterceptor(String token) {
        this.token = token;

    }

    @Override
    public Response intercept(Chain chain) {
        y_2 original = chain.request;

        RequestBuilder builder = new RequestBuilder(original);
        // The token is sent exactly as given, with no scheme prefix added. The method and body are
        // carried over unchanged.
        builder.header("Authorization", token);
        builder.method((String) original.u, (RequestBodyFactory) original.w);

        return chain.proceed(builder.build());
    }
}
