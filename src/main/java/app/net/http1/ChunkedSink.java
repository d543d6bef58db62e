/*
 * Okio sink that writes a body onto connection.d in HTTP/1.1 chunked transfer encoding. Each write
 * sends one chunk: the byte count in hex, CRLF, the bytes, then CRLF. close writes the zero-length
 * final chunk, detaches the forwarding timeout and sets connection.e to 3, so it must be called
 * once the body is complete; until then, flush passes straight through.
 */
package app.net.http1;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingTimeout;
import okio.Sink;
import okio.Timeout;

public final class ChunkedSink implements Sink {
    public boolean closed;
    public final Http1Connection connection;
    public final ForwardingTimeout timeout;

    public ChunkedSink(Http1Connection http1Connection) {
        this.connection = http1Connection;
        this.timeout = new ForwardingTimeout(http1Connection.d.timeout());
    }

    public void write(Buffer buffer, long byteCount) throws IOException {
        if (!this.closed) {
            // A zero-byte write returns without sending anything, because an empty chunk would be
            // read as the end marker. For example, writing 26 bytes sends "1a\r\n", then the 26
            // bytes, then "\r\n".
            if (byteCount != 0) {
                // Chunk size line, chunk data, then the closing line break.
                Http1Connection http1Connection = this.connection;
                http1Connection.d.writeHexadecimalUnsignedLong(byteCount);
                http1Connection.d.writeUtf8("\r\n");
                http1Connection.d.write(buffer, byteCount);
                http1Connection.d.writeUtf8("\r\n");
                return;
            }
            return;
        }
        throw new IllegalStateException("closed".toString());
    }

    public Timeout timeout() {
        return this.timeout;
    }

    /**
     * The closed check makes a second close do nothing, so the final chunk "0\r\n\r\n" is written
     * only once.
     */
    public synchronized void close() throws IOException {
        if (!this.closed) {
            this.closed = true;
            this.connection.d.writeUtf8("0\r\n\r\n");
            // Detach the delegate timeout.
            ForwardingTimeout forwardingTimeout = this.timeout;
            Timeout delegate = forwardingTimeout.delegate();
            forwardingTimeout.setDelegate(Timeout.NONE);
            delegate.clearDeadline();
            delegate.clearTimeout();
            this.connection.e = 3;
        }
    }

    public synchronized void flush() throws IOException {
        if (!this.closed) {
            this.connection.d.flush();
        }
    }
}
