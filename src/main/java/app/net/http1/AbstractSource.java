package app.net.http1;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingTimeout;
import okio.Source;
import okio.Timeout;

public abstract class AbstractSource implements Source {
    public boolean closed;
    public final Http1Connection connection;
    public final ForwardingTimeout timeout;

    public AbstractSource(Http1Connection http1Connection) {
        this.connection = http1Connection;
        this.timeout = new ForwardingTimeout(http1Connection.c.timeout());
    }

    /**
     * On an IOException from the delegate, connection.b.noNewExchanges() and endOfBody() run first,
     * then the same exception is rethrown unchecked, so a failed read still ends the body.
     */
    public long read(Buffer buffer, long byteCount) {
        try {
            return this.connection.c.read(buffer, byteCount);
        } catch (IOException e) {
            this.connection.b.noNewExchanges();
            endOfBody();
            throw sneakyThrow(e);
        }
    }

    /**
     * If e is already 6 from an earlier call, nothing happens, so repeated calls are harmless. A
     * value of 5 becomes 6, and any other value throws IllegalStateException.
     */
    public final void endOfBody() {
        Http1Connection http1Connection = this.connection;
        int state = http1Connection.e;
        if (state != 6) {
            if (state == 5) {
                // Detach the delegate timeout before marking the body as read.
                ForwardingTimeout forwardingTimeout = this.timeout;
                Timeout delegate = forwardingTimeout.delegate();
                forwardingTimeout.setDelegate(Timeout.NONE);
                delegate.clearDeadline();
                delegate.clearTimeout();
                http1Connection.e = 6;
                return;
            }
            throw new IllegalStateException("state: " + this.connection.e);
        }
    }

    public final Timeout timeout() {
        return this.timeout;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
