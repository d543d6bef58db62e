/*
 * Marks the end of a node list and prints as "<tail>".
 */
package app.layout;

public final class TailSentinel {

    public final String toString() {
        return "<tail>";
    }
}
