package app.net.http1;

import java.io.IOException;

import rf.a0_2;
import rf.g_2;
import rf.m_2;
import rf.y_2;

public abstract class AbstractSource implements y_2 {
    public boolean closed;
    public final Http1Connection connection;
    public final m_2 timeout;

    public AbstractSource(Http1Connection http1Connection) {
        this.connection = http1Connection;
        this.timeout = new m_2(http1Connection.c.c());
    }

    /**
     * On an IOException from the delegate, connection.b.l() and endOfBody() run first, then the
     * same exception is rethrown unchecked, so a failed read still ends the body.
     */
    public long P(g_2 buffer, long byteCount) {
        try {
            if (false) {
                // Lets the catch below compile: the delegate read may throw IOException without declaring it.
                throw (IOException) null;
            }
            return this.connection.c.P(buffer, byteCount);
        } catch (IOException e) {
            this.connection.b.l();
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
                m_2 forwardingTimeout = this.timeout;
                a0_2 delegate = forwardingTimeout.e;
                forwardingTimeout.e = a0_2.d;
                delegate.a();
                delegate.b();
                http1Connection.e = 6;
                return;
            }
            throw new IllegalStateException("state: " + this.connection.e);
        }
    }

    public final a0_2 c() {
        return this.timeout;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
