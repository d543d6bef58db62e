/*
 * Wraps an HttpURLConnection and writes its timing, method, response code, content type and length
 * into a Firebase Performance network metric. The connect start is stamped once, by whichever of
 * connect or recordRequestMethod runs first. The request start is stamped once, by getResponseCode
 * or getResponseMessage. Streams from the connection are wrapped in instrumented streams that
 * share the same metric and timer, while non-stream content from getContent completes the metric
 * at once. An IOException from the connection is recorded as a failure and rethrown unchanged.
 */
package app.net.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil;
import com.google.firebase.perf.util.Timer;

public final class InstrumentedConnection {
    public static final AndroidLogger LOG = AndroidLogger.getInstance();
    public final HttpURLConnection connection;
    public final NetworkRequestMetricBuilder metrics;
    public final Timer transaction;
    /**
     * -1 marks a start not yet recorded, and each start is set at most once per instance.
     */
    public long requestStartMillis = -1L;
    public long connectStartMillis = -1L;

    public InstrumentedConnection(HttpURLConnection connection, Timer transaction, NetworkRequestMetricBuilder metrics) {
        this.connection = connection;
        this.metrics = metrics;
        this.transaction = transaction;
        metrics.setUrl(connection.getURL().toString());
    }

    public final void connect() throws IOException {
        long connectStart = this.connectStartMillis;
        NetworkRequestMetricBuilder metrics = this.metrics;
        Timer transaction = this.transaction;
        // Only the first call starts the timer, so a repeated connect keeps the original start
        // time.
        if (connectStart == -1L) {
            transaction.markStart();
            this.connectStartMillis = transaction.startTime;
            metrics.setConnectStartTime(this.connectStartMillis);
        }

        try {
            this.connection.connect();
        } catch (IOException e) {
            NetworkRequestMetricBuilderUtil.recordFailure(transaction, metrics, metrics);
            throw e;
        }
    }

    public final Object getContent() throws IOException {
        Timer transaction = this.transaction;
        // The method and connect start are recorded before reading the code, because
        // getResponseCode can open the connection itself.
        this.recordRequestMethod();
        HttpURLConnection connection = this.connection;
        int responseCode = connection.getResponseCode();
        NetworkRequestMetricBuilder metrics = this.metrics;
        metrics.setResponseCode(responseCode);

        Object content;
        try {
            content = connection.getContent();
        } catch (IOException e) {
            NetworkRequestMetricBuilderUtil.recordFailure(transaction, metrics, metrics);
            throw e;
        }

        // A stream body is handed to InstrumentedInputStream to measure as it is read. Any other
        // content is already complete, so the length and response time are set and the metric
        // completed here.
        if (content instanceof InputStream) {
            metrics.setContentType(connection.getContentType());
            content = new InstrumentedInputStream((InputStream) content, metrics, transaction);
        } else {
            metrics.setContentType(connection.getContentType());
            metrics.setContentLength(connection.getContentLength());
            metrics.setResponseTime(transaction.getElapsedTime());
            metrics.complete();
        }

        return content;
    }

    /**
     * Same steps as getContent(), passing the preferred content classes through.
     */
    public final Object getContent(Class[] classes) throws IOException {
        Timer transaction = this.transaction;
        this.recordRequestMethod();
        HttpURLConnection connection = this.connection;
        int responseCode = connection.getResponseCode();
        NetworkRequestMetricBuilder metrics = this.metrics;
        metrics.setResponseCode(responseCode);

        Object content;
        try {
            content = connection.getContent(classes);
        } catch (IOException e) {
            NetworkRequestMetricBuilderUtil.recordFailure(transaction, metrics, metrics);
            throw e;
        }

        if (content instanceof InputStream) {
            metrics.setContentType(connection.getContentType());
            content = new InstrumentedInputStream((InputStream) content, metrics, transaction);
        } else {
            metrics.setContentType(connection.getContentType());
            metrics.setContentLength(connection.getContentLength());
            metrics.setResponseTime(transaction.getElapsedTime());
            metrics.complete();
        }

        return content;
    }

    public final InputStream getErrorStream() {
        HttpURLConnection connection = this.connection;
        NetworkRequestMetricBuilder metrics = this.metrics;
        this.recordRequestMethod();

        // A failure to read the code is only logged, because this method declares no IOException,
        // and the error stream is still fetched.
        try {
            metrics.setResponseCode(connection.getResponseCode());
        } catch (IOException e) {
            LOG.warn("IOException thrown trying to obtain the response code");
        }

        InputStream errorStream = connection.getErrorStream();
        // A null error stream, meaning no error body, is returned as null without a wrapper.
        if (errorStream != null) {
            errorStream = new InstrumentedInputStream(errorStream, metrics, this.transaction);
        }

        return errorStream;
    }

    public final InputStream getInputStream() throws IOException {
        Timer transaction = this.transaction;
        this.recordRequestMethod();
        HttpURLConnection connection = this.connection;
        int responseCode = connection.getResponseCode();
        NetworkRequestMetricBuilder metrics = this.metrics;
        metrics.setResponseCode(responseCode);
        // The content type is recorded before the stream opens, so it is kept even if
        // getInputStream throws.
        metrics.setContentType(connection.getContentType());

        try {
            InputStream inputStream = connection.getInputStream();
            if (inputStream != null) {
                inputStream = new InstrumentedInputStream(inputStream, metrics, transaction);
            }

            return inputStream;
        } catch (IOException e) {
            NetworkRequestMetricBuilderUtil.recordFailure(transaction, metrics, metrics);
            throw e;
        }
    }

    /**
     * No method, code or start time is recorded here, and only a failure to open the stream is
     * reported.
     */
    public final OutputStream getOutputStream() throws IOException {
        Timer transaction = this.transaction;
        NetworkRequestMetricBuilder metrics = this.metrics;

        try {
            OutputStream outputStream = this.connection.getOutputStream();
            if (outputStream != null) {
                outputStream = new InstrumentedOutputStream(outputStream, metrics, transaction);
            }

            return outputStream;
        } catch (IOException e) {
            NetworkRequestMetricBuilderUtil.recordFailure(transaction, metrics, metrics);
            throw e;
        }
    }

    public final int getResponseCode() throws IOException {
        this.recordRequestMethod();
        // The request start is stored as the timer's elapsed time since its start, whereas the
        // connect start uses the timer's absolute startTime.
        if (this.requestStartMillis == -1L) {
            Timer transaction = this.transaction;
            long elapsed = transaction.getElapsedTime();
            this.requestStartMillis = elapsed;
            this.metrics.setRequestStartTime(elapsed);
        }

        try {
            NetworkRequestMetricBuilder metrics = this.metrics;
            int responseCode = this.connection.getResponseCode();
            metrics.setResponseCode(responseCode);
            return responseCode;
        } catch (IOException e) {
            NetworkRequestMetricBuilderUtil.recordFailure(this.transaction, this.metrics, this.metrics);
            throw e;
        }
    }

    public final String getResponseMessage() throws IOException {
        HttpURLConnection connection = this.connection;
        this.recordRequestMethod();
        if (this.requestStartMillis == -1L) {
            Timer transaction = this.transaction;
            long elapsed = transaction.getElapsedTime();
            this.requestStartMillis = elapsed;
            this.metrics.setRequestStartTime(elapsed);
        }

        try {
            // Reads the message first, then records the code of the same response.
            String responseMessage = connection.getResponseMessage();
            this.metrics.setResponseCode(connection.getResponseCode());
            return responseMessage;
        } catch (IOException e) {
            NetworkRequestMetricBuilderUtil.recordFailure(this.transaction, this.metrics, this.metrics);
            throw e;
        }
    }

    public final void recordRequestMethod() {
        if (this.connectStartMillis == -1L) {
            Timer transaction = this.transaction;
            transaction.markStart();
            this.connectStartMillis = transaction.startTime;
            this.metrics.setConnectStartTime(this.connectStartMillis);
        }

        HttpURLConnection connection = this.connection;
        String requestMethod = connection.getRequestMethod();
        NetworkRequestMetricBuilder metrics = this.metrics;
        // When no method is set, doOutput decides: a connection set for output is reported as
        // POST, otherwise as GET.
        if (requestMethod != null) {
            metrics.setRequestMethod(requestMethod);
        } else if (connection.getDoOutput()) {
            metrics.setRequestMethod("POST");
        } else {
            metrics.setRequestMethod("GET");
        }

    }

    /**
     * Equality, hash code and text are all taken from the wrapped connection.
     */
    @Override
    public final boolean equals(Object other) {
        return this.connection.equals(other);
    }

    @Override
    public final int hashCode() {
        return this.connection.hashCode();
    }

    @Override
    public final String toString() {
        return this.connection.toString();
    }
}
