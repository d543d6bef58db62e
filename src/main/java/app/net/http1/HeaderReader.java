package app.net.http1;

import okhttp3.Headers;
import okhttp3.internal.Internal;

import okio.BufferedSource;

import java.io.IOException;

public final class HeaderReader {
    public long limit;
    public final BufferedSource source;

    public HeaderReader(BufferedSource bufferedSource) {
        this.source = bufferedSource;
        // Total number of header bytes that may still be read (256 KiB).
        this.limit = (long) 262144;
    }

    /**
     * Each line's length is subtracted from limit, so the 256 KiB budget covers the whole header
     * block rather than each line.
     */
    public final Headers readHeaders() throws IOException {
        String line;
        Headers.Builder bufferBuilder = new Headers.Builder();
        while (true) {
            line = this.source.readUtf8LineStrict(this.limit);
            this.limit -= (long) line.length();
            // An empty line ends the header block.
            if (line.length() == 0) {
                return bufferBuilder.build();
            }
            Internal.instance.addLenient(bufferBuilder, line);
        }
    }
}
