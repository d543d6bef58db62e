/*
 * Wraps an Apache HttpClient response handler. Before the delegate runs, it writes the response
 * time, the status code, and any content length and type from the headers into the network metric,
 * then completes the metric. The delegate's result is returned as it is. Because complete runs
 * before the delegate, it happens even when the delegate throws.
 */
package app.net.http;

import java.io.IOException;

import metrics.NetworkMetrics;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

import support.NetworkTransaction;

public final class InstrumentedResponseHandler implements ResponseHandler {
    public final ResponseHandler delegate;
    public final NetworkMetrics metrics;
    public final NetworkTransaction transaction;

    public InstrumentedResponseHandler(ResponseHandler delegate, NetworkTransaction transaction, NetworkMetrics metrics) {
        this.delegate = delegate;
        this.transaction = transaction;
        this.metrics = metrics;
    }

    @Override
    public final Object handleResponse(HttpResponse response) throws IOException {
        this.metrics.setResponseTime(this.transaction.getElapsedTime());
        this.metrics.setResponseCode(response.getStatusLine().getStatusCode());
        // A missing header comes back as null and is then skipped, so the metric keeps no length
        // or type for it.
        Long contentLength = ResponseHeaders.getContentLength(response);
        if (contentLength != null) {
            this.metrics.setContentLength(contentLength);
        }

        String contentType = ResponseHeaders.getContentType(response);
        if (contentType != null) {
            this.metrics.setContentType(contentType);
        }

        this.metrics.complete();
        return this.delegate.handleResponse(response);
    }
}
