package app.net.http1;

import rf.a0_2;
import rf.g_2;
import rf.m_2;
import rf.w_2;

public final class ChunkedSink implements w_2 {
    public boolean closed;
    public final Http1Connection connection;
    public final m_2 timeout;

    public ChunkedSink(Http1Connection http1Connection) {
        this.connection = http1Connection;
        this.timeout = new m_2(http1Connection.d.c());
    }

    /**
     * A zero byteCount writes nothing, so no zero-length chunk appears mid-body; only close writes
     * that. Writing after close throws.
     */
    public void N(g_2 buffer, long byteCount) {
        if (!this.closed) {
            if (byteCount != 0) {
                // Chunk size line, chunk data, then the closing line break.
                Http1Connection http1Connection = this.connection;
                http1Connection.d.j(byteCount);
                http1Connection.d.S("\r\n");
                http1Connection.d.N(buffer, byteCount);
                http1Connection.d.S("\r\n");
                return;
            }
            return;
        }
        throw new IllegalStateException("closed".toString());
    }

    public a0_2 c() {
        return this.timeout;
    }

    /**
     * Synchronized and guarded by closed, so the terminating 0\r\n\r\n is written only once before
     * e is set to 3. A flush after close does nothing.
     */
    public synchronized void close() {
        if (!this.closed) {
            this.closed = true;
            this.connection.d.S("0\r\n\r\n");
            // Detach the delegate timeout.
            m_2 forwardingTimeout = this.timeout;
            a0_2 delegate = forwardingTimeout.e;
            forwardingTimeout.e = a0_2.d;
            delegate.a();
            delegate.b();
            this.connection.e = 3;
        }
    }

    public synchronized void flush() {
        if (!this.closed) {
            this.connection.d.flush();
        }
    }
}
