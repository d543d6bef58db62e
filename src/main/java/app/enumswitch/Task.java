/*
 * Callback with a single execute method taking and returning nothing.
 */
package app.enumswitch;

public interface Task {
    void execute();
}
