package app.net.http1;

import java.net.ProtocolException;
import java.util.concurrent.TimeUnit;

import rf.g_2;

public final class FixedLengthSource extends AbstractSource {
    public long bytesRemaining;
    public final Http1Connection connection;

    /**
     * A zero-length body is ended immediately, so endOfBody's state check runs at construction
     * rather than on the first read.
     */
    public FixedLengthSource(Http1Connection http1Connection, long bytesRemaining) {
        super(http1Connection);
        this.connection = http1Connection;
        this.bytesRemaining = bytesRemaining;
        if (bytesRemaining == 0) {
            endOfBody();
        }
    }

    public long P(g_2 buffer, long byteCount) {
        boolean finished = true;
        if (!(byteCount >= 0)) {
            throw new IllegalArgumentException(r0.h_2.b("byteCount < 0: ", byteCount).toString());
        } else if (!this.closed) {
            long remaining = this.bytesRemaining;
            if (remaining == 0) {
                return -1;
            }
            // Never asks for more than the body still holds: with 10 bytes left and a byteCount of
            // 8192, only 10 are requested.
            long read = super.P(buffer, Math.min(remaining, byteCount));
            // End of stream before bytesRemaining reaches 0 is a protocol error. The connection is
            // marked and the body ended before the exception is thrown.
            if (read == -1) {
                Http1Connection http1Connection = this.connection;
                http1Connection.b.l();
                ProtocolException protocolException = new ProtocolException("unexpected end of stream");
                endOfBody();
                throw sneakyThrow(protocolException);
            }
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
     * If bytes are still unread, the body is ended only when ff.b_2.g returns false. Closing twice
     * does nothing.
     */
    public void close() {
        if (!this.closed) {
            if (this.bytesRemaining != 0) {
                if (!ff.b_2.g(this, TimeUnit.MILLISECONDS)) {
                    this.connection.b.l();
                    endOfBody();
                }
            }
            this.closed = true;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
