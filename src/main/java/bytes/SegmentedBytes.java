package bytes;

/**
 * Bytes held in several segments, with a directory of the cumulative end offset of each segment
 * (ShopUtils.segmentIndex finds the segment holding a position).
 */
public final class SegmentedBytes {
    public final byte[][] segments;
    public final int[] directory;

    public SegmentedBytes(byte[][] segments, int[] directory) {
        this.segments = segments;
        this.directory = directory;
    }
}
