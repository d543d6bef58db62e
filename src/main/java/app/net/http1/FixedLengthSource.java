/*
 * Okio source for a body of known length, built on AbstractSource. bytesRemaining caps every read
 * so that no bytes past the end of the body are consumed, and endOfBody is called when it reaches
 * zero. A stream that ends early is treated as a protocol error. close tries to drain any leftover
 * bytes within the discard timeout before it gives up on the connection.
 */
package app.net.http1;

import java.net.ProtocolException;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;
import okhttp3.internal.http.ExchangeCodec;

import okio.Buffer;

public final class FixedLengthSource extends AbstractSource {
    public long bytesRemaining;
    public final Http1Connection connection;

    public FixedLengthSource(Http1Connection http1Connection, long bytesRemaining) {
        super(http1Connection);
        this.connection = http1Connection;
        this.bytesRemaining = bytesRemaining;
        // A zero-length body is finished at construction, so endOfBody has already run before any
        // read.
        if (bytesRemaining == 0) {
            endOfBody();
        }
    }

    public long read(Buffer buffer, long byteCount) {
        boolean finished = true;
        if (!(byteCount >= 0)) {
            throw new IllegalArgumentException(("byteCount < 0: " + byteCount).toString());
        } else if (!this.closed) {
            // Once all declared bytes have been read, further reads return -1 without touching the
            // connection.
            long remaining = this.bytesRemaining;
            if (remaining == 0) {
                return -1;
            }
            // For example, with 100 bytes remaining and a request for 8192, at most 100 are asked
            // for, so bytes beyond the declared length are never pulled in.
            long read = super.read(buffer, Math.min(remaining, byteCount));
            // The stream ended before the declared length arrived, so connection.b.noNewExchanges
            // is called, the body is ended, and a ProtocolException is thrown unchecked.
            if (read == -1) {
                Http1Connection http1Connection = this.connection;
                http1Connection.b.noNewExchanges();
                ProtocolException protocolException = new ProtocolException("unexpected end of stream");
                endOfBody();
                throw sneakyThrow(protocolException);
            }
            // For example, 100 remaining minus 40 read leaves 60. Only when this reaches 0 is
            // endOfBody called.
            long left = this.bytesRemaining - read;
            this.bytesRemaining = left;
            if (left != 0) {
                finished = false;
            }
            if (finished) {
                endOfBody();
            }
            return read;
        } else {
            throw new IllegalStateException("closed".toString());
        }
    }

    /**
     * If bytes are still unread, the body is ended only when they cannot all be discarded within the discard timeout. Closing twice
     * does nothing.
     */
    public void close() {
        if (!this.closed) {
            if (this.bytesRemaining != 0) {
                // Util.discard reads and drops the rest of the body through this source's own read
                // within ExchangeCodec.DISCARD_STREAM_TIMEOUT_MILLIS. If it succeeds, that read
                // already ended the body when the count hit zero.
                if (!Util.discard(this, ExchangeCodec.DISCARD_STREAM_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)) {
                    this.connection.b.noNewExchanges();
                    endOfBody();
                }
            }
            // closed is set only after the discard because read throws once closed is true.
            this.closed = true;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
