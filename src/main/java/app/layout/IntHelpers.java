/*
 * Small int utilities built around a fixed table holding the numbers 1 to 18.
 */
package app.layout;

public abstract class IntHelpers {
    public static final int[] indexTable;

    static {
        // Slot i - 1 holds i, so table[0] is 1 and table[17] is 18.
        int[] table = new int[18];
        for (int i = 1; i < 19; i++) {
            table[i - 1] = i;
        }
        indexTable = table;
    }

    /**
     * Returns a new array each call; a length above 18 runs past indexTable and throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] copyPrefix(int length) {
        int[] result = new int[length];
        for (int index = 0; index < length; index++) {
            result[index] = indexTable[index];
        }
        return result;
    }

    /**
     * A zero first argument ends in a NullPointerException, since throw null throws one; decrement
     * treats zero the same way.
     */
    public static final boolean intEquals(int i, int other) {
        if (i != 0) {
            return i == other;
        }
        throw null;
    }

    public static final int decrement(int i) {
        if (i != 0) {
            return i - 1;
        }
        throw null;
    }

    /** The numbers 1..length, as copyPrefix gives them (the gender and country numbers). */
    public static final int[] values(int length) {
        return copyPrefix(length);
    }
}
