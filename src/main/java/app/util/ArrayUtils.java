package app.util;

/**
 * Array helpers for the boxed id and price arrays that the filter and list screens pass around.
 */
public final class ArrayUtils {

    public static final double[] EMPTY_DOUBLE_ARRAY = new double[0];
    public static final Double[] EMPTY_DOUBLE_OBJECT_ARRAY = new Double[0];

    private ArrayUtils() {
    }

    /** The first index at or after start that holds a value equal to value, or -1 (also for a null array). */
    public static int indexOf(int start, Object value, Object[] array) {
        if (array == null) {
            return -1;
        }
        if (start < 0) {
            start = 0;
        }
        for (int i = start; i < array.length; i++) {
            if (value == null ? array[i] == null : value.equals(array[i])) {
                return i;
            }
        }
        return -1;
    }

    /** Unboxes the ids; null stays null. */
    public static long[] toPrimitive(Long[] array) {
        if (array == null) {
            return null;
        }
        long[] result = new long[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = array[i];
        }
        return result;
    }

    public static long[] toLongArray(Long[] array) {
        return toPrimitive(array);
    }
}
