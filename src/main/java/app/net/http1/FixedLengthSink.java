/*
 * Okio sink for a body whose length is known in advance. Writes go straight to connection.d with
 * no framing. Closing detaches the forwarding timeout, clears the delegate's deadline and timeout,
 * and sets connection.e to 3. After that, writes throw and flushes do nothing.
 */
package app.net.http1;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingTimeout;
import okio.Sink;
import okio.Timeout;

public final class FixedLengthSink implements Sink {
    public boolean closed;
    public final Http1Connection connection;
    public final ForwardingTimeout timeout;

    public FixedLengthSink(Http1Connection http1Connection) {
        this.connection = http1Connection;
        this.timeout = new ForwardingTimeout(http1Connection.d.timeout());
    }

    /**
     * byteCount must lie between 0 and buffer.size(), otherwise ArrayIndexOutOfBoundsException is
     * thrown; writing after close throws IllegalStateException.
     */
    public void write(Buffer buffer, long byteCount) throws IOException {
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        long size = buffer.size();
        if (byteCount < 0 || size < 0 || size < byteCount) {
            throw new ArrayIndexOutOfBoundsException();
        }
        // Nothing here counts the written bytes against a declared length, so the caller alone
        // keeps the body at the size it announced.
        this.connection.d.write(buffer, byteCount);
    }

    public Timeout timeout() {
        return this.timeout;
    }

    /**
     * The closed check makes a second close do nothing, so the timeout is detached and
     * connection.e is set only once.
     */
    public void close() {
        if (!this.closed) {
            this.closed = true;
            // Detach the delegate timeout.
            ForwardingTimeout forwardingTimeout = this.timeout;
            Timeout delegate = forwardingTimeout.delegate();
            forwardingTimeout.setDelegate(Timeout.NONE);
            delegate.clearDeadline();
            delegate.clearTimeout();
            this.connection.e = 3;
        }
    }

    public void flush() throws IOException {
        if (!this.closed) {
            this.connection.d.flush();
        }
    }
}
