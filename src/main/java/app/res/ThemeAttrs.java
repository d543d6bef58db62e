/*
 * Four fixed int attribute ids, kept in the order given.
 */
package app.res;

public abstract class ThemeAttrs {
    public static final int[] ATTRS = new int[]{2130968640, 2130969013, 2130969126, 2130969879};
}
