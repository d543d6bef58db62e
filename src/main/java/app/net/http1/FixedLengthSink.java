package app.net.http1;

import rf.a0_2;
import rf.g_2;
import rf.m_2;
import rf.w_2;

public final class FixedLengthSink implements w_2 {
    public boolean closed;
    public final Http1Connection connection;
    public final m_2 timeout;

    public FixedLengthSink(Http1Connection http1Connection) {
        this.connection = http1Connection;
        this.timeout = new m_2(http1Connection.d.c());
    }

    /**
     * byteCount must lie between 0 and buffer.t, otherwise ArrayIndexOutOfBoundsException is
     * thrown; writing after close throws IllegalStateException.
     */
    public void N(g_2 buffer, long byteCount) {
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        long size = buffer.t;
        if (byteCount < 0 || size < 0 || size < byteCount) {
            throw new ArrayIndexOutOfBoundsException();
        }
        this.connection.d.N(buffer, byteCount);
    }

    public a0_2 c() {
        return this.timeout;
    }

    /**
     * Only the first close detaches the timeout and sets e to 3. Later closes and flushes do
     * nothing.
     */
    public void close() {
        if (!this.closed) {
            this.closed = true;
            // Detach the delegate timeout.
            m_2 forwardingTimeout = this.timeout;
            a0_2 delegate = forwardingTimeout.e;
            forwardingTimeout.e = a0_2.d;
            delegate.a();
            delegate.b();
            this.connection.e = 3;
        }
    }

    public void flush() {
        if (!this.closed) {
            this.connection.d.flush();
        }
    }
}
