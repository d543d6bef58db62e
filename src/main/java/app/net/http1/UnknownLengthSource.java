/*
 * Okio source for a body with no declared length, which ends only when the underlying read returns
 * -1. The exhausted flag records that end so later reads return -1 at once. close ends the body
 * itself if the end was never reached.
 */
package app.net.http1;

import okio.Buffer;

public final class UnknownLengthSource extends AbstractSource {
    public boolean exhausted;

    public long read(Buffer buffer, long byteCount) {
        boolean endOfStream = true;
        if (!(byteCount >= 0)) {
            throw new IllegalArgumentException(("byteCount < 0: " + byteCount).toString());
        } else if (!this.closed) {
            if (this.exhausted) {
                return -1;
            }
            long read = super.read(buffer, byteCount);
            if (read != -1) {
                endOfStream = false;
            }
            if (!endOfStream) {
                return read;
            }
            // exhausted is set before endOfBody so that later reads return -1 without touching the
            // connection again.
            this.exhausted = true;
            endOfBody();
            return -1;
        } else {
            throw new IllegalStateException("closed".toString());
        }
    }

    public void close() {
        if (!this.closed) {
            // If the end was already reached, read has already called endOfBody, so it is not
            // repeated here.
            if (!this.exhausted) {
                endOfBody();
            }
            this.closed = true;
        }
    }

    protected UnknownLengthSource() {
        super(null);
    }
}
