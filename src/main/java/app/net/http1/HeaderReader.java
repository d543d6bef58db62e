package app.net.http1;

import ef.x_2;
import b2.d_2;
import rf.i_2;

import java.io.EOFException;

public final class HeaderReader {
    public long limit;
    public final i_2 source;

    public HeaderReader(i_2 bufferedSource) {
        this.source = bufferedSource;
        // Total number of header bytes that may still be read (256 KiB).
        this.limit = (long) 262144;
    }

    /**
     * Each line's length is subtracted from limit, so the 256 KiB budget covers the whole header
     * block rather than each line.
     */
    public final x_2 readHeaders() throws EOFException {
        String line;
        d_2 bufferBuilder = new d_2();
        while (true) {
            line = this.source.G(this.limit);
            this.limit -= (long) line.length();
            // An empty line ends the header block.
            if (line.length() == 0) {
                return bufferBuilder.d();
            }
            bufferBuilder.b(line);
        }
    }
}
