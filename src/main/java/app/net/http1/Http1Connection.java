package app.net.http1;

import okhttp3.internal.connection.RealConnection;

import okio.BufferedSink;
import okio.BufferedSource;

/**
 * The state one HTTP/1.1 exchange shares with its body streams: b is the connection (no new
 * exchanges after a broken body), c and d its source and sink, e the exchange state (3: request
 * body written, 5: reading the response body, 6: response body read).
 */
public final class Http1Connection {
    public final RealConnection b;
    public final BufferedSource c;
    public final BufferedSink d;
    public int e;

    public Http1Connection(RealConnection connection, BufferedSource source, BufferedSink sink) {
        this.b = connection;
        this.c = source;
        this.d = sink;
    }
}
