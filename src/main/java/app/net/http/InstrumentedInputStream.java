/*
 * Wraps a response body so reading it feeds a Firebase Performance network metric. Reads pass
 * through to the delegate while bytesRead counts them; the stream's end or close calls complete,
 * which the completed flag lets run once, so a body read to the end and then closed is reported
 * one time.
 */
package app.net.http;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Response body stream of an InstrumentedConnection. Counts the bytes read; at the end of the
 * stream, or on close, records the length and response time and completes the metrics once. A
 * failed read is recorded as a failure and rethrown.
 */
public final class InstrumentedInputStream extends InputStream {
    public final InputStream delegate;
    public final NetworkRequestMetricBuilder metrics;
    public final Timer transaction;
    public long bytesRead;
    public boolean completed;

    public InstrumentedInputStream(InputStream delegate, NetworkRequestMetricBuilder metrics, Timer transaction) {
        this.delegate = delegate;
        this.metrics = metrics;
        this.transaction = transaction;
    }

    @Override
    public int read() throws IOException {
        try {
            int b = this.delegate.read();
            if (b == -1) {
                complete();
            } else {
                // Only real bytes count; the -1 end marker adds nothing.
                this.bytesRead++;
            }
            return b;
        } catch (IOException e) {
            NetworkRequestMetricBuilderUtil.recordFailure(this.transaction, this.metrics, this.metrics);
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            // count is 0 when length is 0; that adds nothing and does not complete the metric.
            int count = this.delegate.read(buffer, offset, length);
            if (count == -1) {
                complete();
            } else {
                this.bytesRead += count;
            }
            return count;
        } catch (IOException e) {
            NetworkRequestMetricBuilderUtil.recordFailure(this.transaction, this.metrics, this.metrics);
            throw e;
        }
    }

    @Override
    public int available() throws IOException {
        return this.delegate.available();
    }

    @Override
    public void close() throws IOException {
        try {
            this.delegate.close();
        } finally {
            // In finally, so the metric completes even when closing the delegate throws; a stream
            // closed early reports only the bytes read so far.
            complete();
        }
    }

    private void complete() {
        // Guards against a second report: the end of stream followed by close would otherwise
        // complete the metric twice.
        if (!this.completed) {
            this.completed = true;
            this.metrics.setContentLength(this.bytesRead);
            this.metrics.setResponseTime(this.transaction.getElapsedTime());
            this.metrics.complete();
        }
    }
}
