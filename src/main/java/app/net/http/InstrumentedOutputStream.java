/*
 * Wraps a request body so writing it feeds a Firebase Performance network metric: writes pass
 * through to the delegate, bytesWritten counts the ones that succeeded, and close stores the total
 * as the request length.
 */
package app.net.http;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Request body stream of an InstrumentedConnection. Counts the bytes written and records the
 * request length on close. A failed write is recorded as a failure and rethrown.
 */
public final class InstrumentedOutputStream extends OutputStream {
    public final OutputStream delegate;
    public final NetworkRequestMetricBuilder metrics;
    public final Timer transaction;
    public long bytesWritten;

    public InstrumentedOutputStream(OutputStream delegate, NetworkRequestMetricBuilder metrics, Timer transaction) {
        this.delegate = delegate;
        this.metrics = metrics;
        this.transaction = transaction;
    }

    @Override
    public void write(int b) throws IOException {
        try {
            this.delegate.write(b);
            this.bytesWritten++;
        } catch (IOException e) {
            NetworkRequestMetricBuilderUtil.recordFailure(this.transaction, this.metrics, this.metrics);
            throw e;
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        try {
            this.delegate.write(buffer, offset, length);
            // Counted after the delegate returns, so a write that throws adds no bytes; e.g.
            // write(buf, 2, 5) adds 5 whatever the buffer size.
            this.bytesWritten += length;
        } catch (IOException e) {
            NetworkRequestMetricBuilderUtil.recordFailure(this.transaction, this.metrics, this.metrics);
            throw e;
        }
    }

    @Override
    public void flush() throws IOException {
        this.delegate.flush();
    }

    @Override
    public void close() throws IOException {
        // Set before the delegate is closed, so the length is recorded even when that close
        // throws; it is set again on each close call.
        this.metrics.setRequestLength(this.bytesWritten);
        this.delegate.close();
    }
}
